/*
 * Holds a set of kid filter criteria as plain ints and strings, read and changed through getters
 * and setters. The constructor calls reset, so a new object starts from the same defaults that
 * reset restores, and reset can be called later to clear every field at once. It is Serializable,
 * so it can be passed whole wherever Java serialization is used.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

public class KidsFilterInfo implements Serializable {
    /**
     * Has no initializer and is not final, so it is 0 until some code assigns it; reset reads its
     * value at call time, so changing it affects only later resets.
     */
    public static int INVALID_VALUE;

    private int typeId;

    private int genderId;

    private int age;

    private int height;

    private int weight;

    private int maxAge;

    private int maxHeight;

    private int maxWeight;

    private int performExperienceId;

    private int companyId;

    private String speciality;

    private String label;

    public KidsFilterInfo() {
        reset();
    }

    public int getTypeId() {
        return typeId;
    }

    public int getGenderId() {
        return genderId;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWeight() {
        return maxWeight;
    }

    public int getPerformExperienceId() {
        return performExperienceId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Sets typeId to -1 but genderId, performExperienceId and companyId to 0, the six age, height
     * and weight fields to INVALID_VALUE, and both strings to empty rather than null.
     */
    public void reset() {
        typeId = -1;
        genderId = 0;
        age = INVALID_VALUE;
        height = INVALID_VALUE;
        weight = INVALID_VALUE;
        maxAge = INVALID_VALUE;
        maxHeight = INVALID_VALUE;
        maxWeight = INVALID_VALUE;
        performExperienceId = 0;
        companyId = 0;
        speciality = "";
        label = "";
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public void setPerformExperienceId(int performExperienceId) {
        this.performExperienceId = performExperienceId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
