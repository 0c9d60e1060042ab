/*
 * Plain record of one coin detail entry, with every field kept as a public, unparsed string.
 */
package com.lanrerix.client.model;

/**
 * 一条金币明细
 */
public class GoldDetailsModel {

	public String id;
	public String weid;
	public String from_user;
	public String card_type;
	public String card_no;
	public String m_time;
	public String act_type;
	public String note;
	public String flow_num;
	public String top_id;
	public String fee_type;
	public String desc;
	public String income;
}
