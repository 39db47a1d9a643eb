/*
 * A pay_log record: it holds BaseBean's device fields plus five payment fields, and both
 * constructors call initTable, so every instance points BaseBean's SQL and upload URL at the
 * pay_log table. The bean is converted three ways. getFieldArray feeds the positional insert
 * statement, EncodeData builds the JSON body that is posted, and DecodeData rebuilds the bean from
 * a stored row given as JSON keyed by column name.
 */
package core.bean;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBean extends BaseBean implements ITable {
	//table name
	private static final String TABLE = "pay_log";
	//table sql
	private static final String INSERT_SQL = "INSERT INTO pay_log VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
	private static final String DELETE_SQL = "DELETE FROM pay_log WHERE id=?;";
	/**
	 * The two placeholders take the upload count first, then the row id.
	 */
	private static final String UPDATE_SQL = "UPDATE pay_log SET upload_count=? WHERE id=?;";
	/**
	 * Every stored pay row is read with its id column included, which is why DecodeData can find
	 * "id".
	 */
	private static final String SELECT_SQL = "SELECT * FROM pay_log;";

	private String pointInfo;  // 支付点信息
	private String price;      // 支付额度
	private String payResult;  // 支付结果
	private String payUse;     // 支付用途
	private String payMethod;  // 支付方式

	/**
	 * The fields stay unset here, so this bean is an empty shell whose values come from
	 * DecodeData.
	 */
	public PayBean(){
		initTable();
	}

	private void initTable(){
		setUpLoadUrl("http://stats.example:18044/GameData/pay/log");
		this.setTable(TABLE);
		this.setInsertSQL(INSERT_SQL);
		this.setDeleteSQL(DELETE_SQL);
		this.setUpdateSQL(UPDATE_SQL);
		this.setSelectSQL(SELECT_SQL);
	}

	/**
	 * The pay text fields default to "0" when null or empty; isDelay and id are stored as given.
	 */
	public PayBean(String gameId, String gameVer,
			String model, String imei, String sys, String sysVer,
			String channelId, String imsi, String time, String pointInfo, String price,
			String isDelay, String id, String payResult, String payUse, String payMethod) {
		super(gameId, gameVer, model, imei, sys, sysVer, channelId, imsi, time);
		String ValueDefault = "0";
		this.id = id;
		this.isImmediately = isDelay;
		// Example: a pointInfo of "" becomes "0", while "1008" is kept as is.
		this.pointInfo = pointInfo==null || pointInfo.equals("")?ValueDefault:pointInfo;
		this.price = price==null || price.equals("")?ValueDefault:price;
		this.payResult = payResult==null || payResult.equals("")?ValueDefault:payResult;
		this.payUse = payUse==null || payUse.equals("")?ValueDefault:payUse;
		this.payMethod = payMethod==null || payMethod.equals("")?ValueDefault:payMethod;
		initTable();
	}

	/**
	 * The order must match the pay_log column order used by INSERT_SQL.
	 */
	@Override
	public ArrayList<String> getFieldArray() {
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
		tableField.add(this.pointInfo); //支付点信息
		tableField.add(this.price); //支付额度
		tableField.add(this.payResult); //支付结果
		tableField.add(this.payUse); //支付用途
		tableField.add(this.payMethod); //支付方式
		tableField.add(this.upload_count);//为上传次数赋值
		return tableField;
	}

	/**
	 * 通过这个方法实现数据上传格式的格式化
	 */
	@Override
	public String EncodeData() {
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
			// protocolVersion comes from the inherited protocol field, not from any constructor
			// argument; id, isImmediately and upload_count are not sent.
			jsonObject.put("protocolVersion", protocol);
			jsonObject.put("pointInfo", pointInfo);  //支付点信息
			jsonObject.put("price", price);  //支付额度
			jsonObject.put("payResult", payResult);  //支付结果
			jsonObject.put("payUse", payUse);  //支付用途
			jsonObject.put("payMethod", payMethod);  //支付方式
		} catch (JSONException e) {
			Log.e("PayBean.formatData", "error :" + e.getMessage());
		}
		// jsonObject is created before any put, so if a put throws, the partly filled object is
		// still returned rather than "".
		return jsonObject != null ? jsonObject.toString() : "";
	}

	/**
	 * 从本地数据库获取的数据，需要解析
	 */
	@Override
	public boolean DecodeData(String jsonData) {
		boolean bResult = false;
		try {
			// getString throws on any missing key, so a row without one of these columns fails as
			// a whole: fields read before the missing key stay overwritten and false is returned.
			// A NULL column put into the row JSON removes its key, so it fails the same way.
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
			this.isImmediately = jsonObject.getString("isImmediately");
			this.pointInfo = jsonObject.getString("pointInfo");
			this.price = jsonObject.getString("price");
			this.payResult = jsonObject.getString("payResult");
			this.payUse = jsonObject.getString("payUse");
			this.payMethod = jsonObject.getString("payMethod");
			this.upload_count = jsonObject.getString("upload_count");
			bResult = true;
		} catch (JSONException e) {
			Log.e("PayBean.formatData", "error:" + e.getMessage());
		}
		return bResult;
	}
}
