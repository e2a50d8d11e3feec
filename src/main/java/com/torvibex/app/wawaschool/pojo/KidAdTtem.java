/*
 * A serializable holder of two strings, a member id and a thumbnail URL; its accessors only store
 * and return them without checks, so either field may be null.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A recommended kid shown in the kids banner.
 */
public class KidAdTtem implements Serializable {
    private String memberId;
    private String recommendedThumbUrl;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getRecommendedThumbUrl() {
        return recommendedThumbUrl;
    }

    public void setRecommendedThumbUrl(String recommendedThumbUrl) {
        this.recommendedThumbUrl = recommendedThumbUrl;
    }
}
