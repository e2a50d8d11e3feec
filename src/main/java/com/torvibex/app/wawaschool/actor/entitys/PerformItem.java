/*
 * Holds one performance credit: a film's name, poster, year and type, and the role name, director,
 * role position and partner. Every field has a getter and setter that store values unchanged, and
 * the class implements Serializable so an item can be passed whole through an Intent or Bundle.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import java.io.Serializable;

public class PerformItem implements Serializable{

    /**
     * An int that stays 0 until setId is called.
     */
    private int id;
    private String filmName;
    private String poster;
    /**
     * Kept as text, so sorting by year compares strings unless the caller parses it.
     */
    private String year;
    private String filmType;
    private String roleName;
    private String director;
    private String rolePosition;
    /**
     * Text, null when never set; no format is imposed on it.
     */
    private String partner;

    public String getDirector() {
        return director;
    }

    public String getRolePosition() {
        return rolePosition;
    }

    public String getPartner() {
        return partner;
    }

    public void setRolePosition(String rolePosition) {
        this.rolePosition = rolePosition;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public int getId() {
        return id;
    }

    public String getFilmName() {
        return filmName;
    }

    public String getPoster() {
        return poster;
    }

    public String getYear() {
        return year;
    }

    public String getFilmType() {
        return filmType;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setFilmType(String filmType) {
        this.filmType = filmType;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setDirector(String director) {
        this.director = director;
    }
}
