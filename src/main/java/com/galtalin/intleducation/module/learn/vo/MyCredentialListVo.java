/*
 * Describes one course in the member's credential list: the organ's name and thumbnail, whether
 * the course is finished, whether an order exists, and its certificate in the nested
 * CertificationVo. Both classes are plain holders with no checks. Flags default to false and
 * certification stays null until set, so a reader must check it before reading the certificate's
 * flags.
 */
package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A credential course of the member.
 */
public class MyCredentialListVo extends BaseVo {
    private String organName;
    private String thumbnail;
    /**
     * The field keeps its is prefix, so the accessors come out as isIsFinish and setIsFinish and
     * JavaBeans introspection sees a property named isFinish; renaming either changes that
     * property name.
     */
    private boolean isFinish;
    private boolean haveOrder;
    /**
     * Null until set; a caller that reads getCertification().isIsPay() on a course without a
     * certificate throws a NullPointerException.
     */
    private CertificationVo certification;

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isIsFinish() {
        return isFinish;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public boolean isHaveOrder() {
        return haveOrder;
    }

    public void setHaveOrder(boolean haveOrder) {
        this.haveOrder = haveOrder;
    }

    public CertificationVo getCertification() {
        return certification;
    }

    public void setCertification(CertificationVo certification) {
        this.certification = certification;
    }

    /** The certificate of the course: applied for, paid. */
    public static class CertificationVo extends BaseVo {
        private String certificationId;
        private String certificationName;
        /**
         * Kept as text, so no date parsing or format check happens here.
         */
        private String createTime;
        /**
         * isApply and isPay are set independently and both read as false until set; like isFinish,
         * they give the accessors isIsApply and isIsPay.
         */
        private boolean isApply;
        private boolean isPay;

        public String getCertificationId() {
            return certificationId;
        }

        public void setCertificationId(String certificationId) {
            this.certificationId = certificationId;
        }

        public String getCertificationName() {
            return certificationName;
        }

        public void setCertificationName(String certificationName) {
            this.certificationName = certificationName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isIsApply() {
            return isApply;
        }

        public void setIsApply(boolean isApply) {
            this.isApply = isApply;
        }

        public boolean isIsPay() {
            return isPay;
        }

        public void setIsPay(boolean isPay) {
            this.isPay = isPay;
        }
    }
}
