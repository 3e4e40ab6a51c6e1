// Stand-in for the YYHttp AppInfoBean, which no registry serves: the app config that YYHttpSDK reads
// with Gson; fields and getters are the ones this app's ADSDK uses.
package com.youyi.yyhttplibrary.Bean;

public class AppInfoBean {
    private int adtype;
    private String t_app_id;
    private String t_splash_id;
    private String t_reward_id01;
    private String t_reward_id02;
    private String t_reward_id03;
    private String t_reward_id04;
    private String t_reward_id05;
    private String g_app_id;
    private String g_splash_id;
    private String g_reward_id01;
    private String g_reward_id02;
    private String g_reward_id03;
    private String g_reward_id04;
    private String g_reward_id05;
    private String update_tag_hw;
    private String update_tag_mi;
    private String update_tag_vv;
    private String update_tag_op;
    private String update_tag_tt;

    public int getAdtype() {
        return adtype;
    }

    public String getT_app_id() {
        return t_app_id;
    }

    public String getT_splash_id() {
        return t_splash_id;
    }

    public String getT_reward_id01() {
        return t_reward_id01;
    }

    public String getT_reward_id02() {
        return t_reward_id02;
    }

    public String getT_reward_id03() {
        return t_reward_id03;
    }

    public String getT_reward_id04() {
        return t_reward_id04;
    }

    public String getT_reward_id05() {
        return t_reward_id05;
    }

    public String getG_app_id() {
        return g_app_id;
    }

    public String getG_splash_id() {
        return g_splash_id;
    }

    public String getG_reward_id01() {
        return g_reward_id01;
    }

    public String getG_reward_id02() {
        return g_reward_id02;
    }

    public String getG_reward_id03() {
        return g_reward_id03;
    }

    public String getG_reward_id04() {
        return g_reward_id04;
    }

    public String getG_reward_id05() {
        return g_reward_id05;
    }

    public String getUpdate_tag_hw() {
        return update_tag_hw;
    }

    public String getUpdate_tag_mi() {
        return update_tag_mi;
    }

    public String getUpdate_tag_vv() {
        return update_tag_vv;
    }

    public String getUpdate_tag_op() {
        return update_tag_op;
    }

    public String getUpdate_tag_tt() {
        return update_tag_tt;
    }
}
