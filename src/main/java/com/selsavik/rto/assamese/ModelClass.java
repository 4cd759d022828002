package com.selsavik.rto.assamese;

/**
 * One question as the database stores it: the question, options A, B and C, the answer and the
 * picture's URL. The fields carry the stored keys, so a DataSnapshot maps straight onto them.
 */
public class ModelClass {

    private String qq, aa, bb, cc, ans, img;

    public ModelClass() {
    }

    public String getQq() {
        return qq;
    }

    public String getAa() {
        return aa;
    }

    public String getBb() {
        return bb;
    }

    public String getCc() {
        return cc;
    }

    public String getAns() {
        return ans;
    }

    public String getImg() {
        return img;
    }
}
