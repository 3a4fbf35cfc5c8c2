/*
 * Holds the account fields the app reads back. Only nickname, image and unionid can change after
 * construction, and only phone, alipy_name, account and unionid have getters. The eight-argument
 * constructor leaves those four strings at their "" defaults.
 */
package com.obveno.v2.beldatra.bean;

/**
 * The signed-in user as the server last reported it. "" stands for an unset phone, account,
 * alipy_name or unionid.
 */
public class UserBean {
    private String user_id;
    private String nickname;
    private String image;
    private int xiaxian;
    private double income;
    private double invite_income;
    private double available_income;
    private double total_income;
    /**
     * These initializers are what the eight-argument constructor leaves in place. The
     * twelve-argument one overwrites them with whatever it is given, null included.
     */
    private String phone = "";
    private String alipy_name = "";
    private String account = "";
    private String unionid = "";

    public UserBean(String user_id, String nickname, String image, int xiaxian, double income,
                    double invite_income, double available_income, double total_income) {
        this.user_id = user_id;
        this.nickname = nickname;
        this.image = image;
        this.xiaxian = xiaxian;
        this.income = income;
        this.invite_income = invite_income;
        this.available_income = available_income;
        this.total_income = total_income;
    }

    public UserBean(String user_id, String nickname, String image, int xiaxian, double income,
                    double invite_income, double available_income, double total_income,
                    String phone, String alipy_name, String account, String unionid) {
        // Chaining sets the eight shared fields first, so the four assignments below are the only
        // difference between the constructors.
        this(user_id, nickname, image, xiaxian, income, invite_income, available_income, total_income);
        this.phone = phone;
        this.alipy_name = alipy_name;
        this.account = account;
        this.unionid = unionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public String getAlipy_name() {
        return alipy_name;
    }

    public String getAccount() {
        return account;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
