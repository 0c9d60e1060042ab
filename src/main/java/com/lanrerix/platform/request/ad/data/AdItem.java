/*
 * Plain mutable holder for one advertisement or channel entry, with public fields and no behaviour
 * of its own. String fields start as null and numeric fields start at zero until code assigns
 * them.
 */
package com.lanrerix.platform.request.ad.data;

public class AdItem {
    /**
     * ID and id are two separate fields, because Java names are case-sensitive.
     */
    public String ID ;
    public String id;
    public String icon;
    public String title;
    public String thumb;
    public String descriptions;
    public int type;
    public String url;
    public String mcid;
    public String stt;
    public String shop_type;
    public String sales;

    public String name;// channel
    public String iconid;// channel
    public int appid;//channel
    public String type_str;//channel

    //cz info
    public String advertid;
    public int state;
    public String advname;
    public String marketprice;
    public String privateprice;
    public int postypeid;
    public String displayorder;
    public String platform;
    public String weid;
    public String credit;
    public int opentypeid;
    public String detailurl;
    public String viewcount;
    public String recount;
    public String isrecommand;
    public String imgurl;
    public String enabled;
    public String description;
    public String detail;
    public String parentid;
    public String link;
    public String audio;
    public String open_typestr;
    public int opentype ;
    public int atype;

    /**
     * unit and score are the only floating-point fields, so when unset they read as 0.0, not 0.
     */
    public double unit;
    public double score;
    public int stype;
    public String stypestr;
    public String typestr;
}
