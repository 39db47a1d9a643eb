/*
 * Record for the login_log table. It adds SDK info, a channel list and an SMS pay model to the
 * base fields. Its structure matches the event record: initTable installs the table, SQL and
 * upload target from both constructors. getFieldArray supplies 14 positional insert values,
 * EncodeData builds the upload JSON, and DecodeData restores fields from a row JSON, returning
 * false if any key is missing.
 */
package core.bean;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBean extends BaseBean implements ITable {
	
	//table name
	private static final String TABLE = "login_log";
	//table sql
	private static final String INSERT_SQL = "INSERT INTO login_log VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
	/**
	 * Rows are deleted or have their upload_count updated by id; UPDATE binds the count first,
	 * then the id.
	 */
	private static final String DELETE_SQL = "DELETE FROM login_log WHERE id=?;";
	private static final String UPDATE_SQL = "UPDATE login_log SET upload_count=? WHERE id=?;";
	private static final String SELECT_SQL = "SELECT * FROM login_log ;";
	
	//sdk信息
	private String SDKinfo;
	//多渠道显示信息集合
	private String channelList;
	//短信支付方式
	private String SMSPayModel;
	
	public LoginBean(){
		initTable();
	}
	
	/**
	 * Both constructors run this, so every instance carries the login table's SQL and upload
	 * target.
	 */
	private void initTable(){
		setUpLoadUrl("http://stats.example:18044/GameData/login/log");
		this.setTable(TABLE);
		this.setInsertSQL(INSERT_SQL);
		this.setDeleteSQL(DELETE_SQL);
		this.setUpdateSQL(UPDATE_SQL);
		this.setSelectSQL(SELECT_SQL);
	}

	public LoginBean(String gameId, String gameVer,
			String model, String imei, String sys, String sysVer,
			String channelId, String imsi, String time,String isDelay,String id,
			String SDKinfo,String channelList,String SMSPayModel) {
		super(gameId, gameVer, model, imei, sys, sysVer, channelId, imsi, time);
		// Only SDKinfo and SMSPayModel get the "0" default. isDelay, channelList and id are stored
		// as passed, and may be null.
		String ValueDefault = "0";
		
		
		this.id = id;
		// The caller sets this flag directly, in place of the base default "0".
		this.isImmediately = isDelay;
		this.SDKinfo = SDKinfo==null || SDKinfo.equals("")?ValueDefault:SDKinfo;
		this.channelList = channelList;
		this.SMSPayModel = SMSPayModel==null || SMSPayModel.equals("")?ValueDefault:SMSPayModel;
		initTable();
	}

	@Override
	public ArrayList<String> getFieldArray() {
		// The order must match the login_log columns after the null id, since INSERT_SQL has 14
		// positional placeholders. For example, index 9 is isImmediately and index 13 is
		// upload_count.
		ArrayList<String> tableField = new ArrayList<String>();
		tableField.add(this.gameId);  //游戏编号
		tableField.add(this.gameVer); //游戏版本
		tableField.add(this.model); //手机型号
		tableField.add(this.imei); //手机IMEI
		tableField.add(this.sys);  //系统名称
		tableField.add(this.sysVer);//系统版本
		tableField.add(this.channelId); //渠道
		tableField.add(this.imsi); //手机IMSI
		tableField.add(this.time); //时间
		tableField.add(this.isImmediately); //是否立即上传
		tableField.add(this.channelList);   //集合
		tableField.add(this.SMSPayModel);     //短信支付方式
		tableField.add(this.SDKinfo);       //sdk信息
		tableField.add(this.upload_count);//为上传次数赋值
		return tableField;
	}
	
	/**
	 * 通过这个方法实现数据上传格式的格式化
	 */
	@Override
	public String EncodeData() {
		// Adds sdk, protocolVersion, isDelay, channelList and SMSPayModel to the shared device and
		// game keys. id and upload_count are not sent.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("gameID", gameId);  //游戏编号
			jsonObject.put("gameVersion", gameVer);  //游戏版本
			jsonObject.put("device", model);  //手机型号
			jsonObject.put("imei", imei);      //手机IMEI
			jsonObject.put("os", sys);    // 系统类型
			jsonObject.put("osVersion", sysVer);      //系统版本
			jsonObject.put("channelID", channelId);  //渠道
			jsonObject.put("imsi", imsi);  //手机IMSI
			jsonObject.put("dt", time);       //时间
			jsonObject.put("sdk", SDKinfo);  //sdk信息
			jsonObject.put("protocolVersion", protocol);
			
			jsonObject.put("isDelay", isImmediately); // 是否延迟
			// With org.json, a null channelList removes the key, so the JSON has no channelList
			// field at all.
			jsonObject.put("channelList", channelList); // 集合
			jsonObject.put("SMSPayModel", SMSPayModel); //支付参数
		
		} catch (JSONException e) {
			Log.e("LoginBean.formatData", "error :" + e.getMessage());
		}
		return jsonObject != null ? jsonObject.toString() : "";
	}
	
	
	/**
	 * 从本地数据库获取的数据，需要解析
	 */
	@Override
	public boolean DecodeData(String jsonData) {
		// Expects the keys sdk and SMSPayMethod for SDKinfo and SMSPayModel; the other keys match
		// the field names. A missing key stops parsing partway, leaving the earlier fields
		// updated, and returns false.
		boolean bResult = false;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			this.id = jsonObject.getString("id");
			this.gameId = jsonObject.getString("gameId");
			this.gameVer = jsonObject.getString("gameVer");
			this.model = jsonObject.getString("model");
			this.imei = jsonObject.getString("imei");
			this.sys = jsonObject.getString("sys");			
			this.sysVer = jsonObject.getString("sysVer");
			this.channelId = jsonObject.getString("channelId");
			this.imsi = jsonObject.getString("imsi");
			this.time = jsonObject.getString("time");
			this.SDKinfo = jsonObject.getString("sdk");
			this.isImmediately = jsonObject.getString("isImmediately");
			this.channelList = jsonObject.getString("channelList");
			this.SMSPayModel = jsonObject.getString("SMSPayMethod");
			this.upload_count = jsonObject.getString("upload_count");
			bResult = true;
		} catch (JSONException e) {
			Log.e("LoginBean.formatData", "error:" + e.getMessage());
			e.printStackTrace();
		}
		return bResult;
	}

}
