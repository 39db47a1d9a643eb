/*
 * Record for the event_log table. It adds an event name and two event parameters to the base
 * fields. getFieldArray supplies the 14 positional values for INSERT_SQL, whose first column is
 * inserted as null. EncodeData builds the upload JSON under upload key names, while DecodeData
 * reads a row JSON keyed by field names. Both constructors call initTable, so each instance
 * carries this table's name, SQL statements and upload URL.
 */
package core.bean;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsBean extends BaseBean implements ITable {
	//table name

	private static final String TABLE = "event_log";
	//table sql
	private static final String INSERT_SQL = "INSERT INTO event_log VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
	/**
	 * DELETE and UPDATE both select by id. UPDATE binds upload_count first and id second.
	 */
	private static final String DELETE_SQL = "DELETE FROM event_log WHERE id=?;";
	private static final String UPDATE_SQL = "UPDATE event_log SET upload_count=? WHERE id=?;";
	private static final String SELECT_SQL = "SELECT * FROM event_log;";
	
	/**
	 * After the field constructor these three are never null, since empty input becomes "0".
	 */
	private String eventInfo;  // 事件名称
	private String eventParameter; // 事件参数
	private String eventParameter2; // 事件参数2
	
	public EventsBean(){
		initTable();
	}
	
	private void initTable(){
		// Called by both constructors; it installs this table's upload target and SQL into the
		// base fields.
		setUpLoadUrl("http://stats.example:18044/GameData/event/log");
		this.setTable(TABLE);
		this.setInsertSQL(INSERT_SQL);
		this.setDeleteSQL(DELETE_SQL);
		this.setUpdateSQL(UPDATE_SQL);
		this.setSelectSQL(SELECT_SQL);
	}

	public EventsBean(String gameId, String gameVer,
			String model, String imei, String sys, String sysVer,
			String channelId, String imsi, String time, String eventInfo, String eventParameter,String isDelay,String eventParameter2,String id) {
		super(gameId, gameVer, model, imei, sys, sysVer, channelId, imsi, time);
		// Event fields default to "0", while the base fields default to "-1".
		String ValueDefault = "0";
		
		//event
		this.id = id;
		this.eventInfo = eventInfo==null || eventInfo.equals("")?ValueDefault:eventInfo;
		this.eventParameter = eventParameter==null || eventParameter.equals("")?ValueDefault:eventParameter;
		this.eventParameter2 = eventParameter2==null || eventParameter2.equals("") ? ValueDefault : eventParameter2;
		initTable();
	}


	@Override
	public ArrayList<String> getFieldArray() {
		// The order must match the event_log columns after the leading null id, because INSERT_SQL
		// binds its 14 placeholders by position. Reordering this list would shift values into the
		// wrong columns.
		ArrayList<String> tableField = new ArrayList<String>();
		tableField.add(this.channelId);  //渠道号
		tableField.add(this.gameId);  //游戏编号
		tableField.add(this.gameVer); //游戏版本
		tableField.add(this.imei); //手机IMEI
		tableField.add(this.imsi); //手机IMSI
		tableField.add(this.isImmediately); //是否立即上传
		tableField.add(this.model); //手机型号
		tableField.add(this.eventInfo);  //事件名称
		tableField.add(this.eventParameter);  //事件参数  
		tableField.add(this.eventParameter2);  //事件参数2
		tableField.add(this.time); //时间
		tableField.add(this.sys); //系统名称
		tableField.add(this.sysVer); //系统版本
		tableField.add(this.upload_count);//为上传次数赋值
		return tableField;
	}
	
	/**
	 * 通过这个方法实现数据上传格式的格式化
	 */
	@Override
	public String EncodeData() {
		// Leaves out id, isImmediately and upload_count, and adds protocolVersion. After the
		// no-argument constructor the base fields are null, and org.json's put with a null value
		// leaves that key out.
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
			jsonObject.put("eventName", eventInfo);  //事件名字
			jsonObject.put("eventArgs", eventParameter);  //事件参数
			jsonObject.put("protocolVersion", protocol);  //协议版本
			jsonObject.put("eventArgs2", eventParameter2);  //事件参数2
		} catch (JSONException e) {
			Log.e("OtherEventsBean.formatData",
					"error:" + e.getMessage());
		}
		return jsonObject != null ? jsonObject.toString() : "";
	}
	
	
	/**
	 * 从本地数据库获取的数据，需要解析
	 */
	@Override
	public boolean DecodeData(String jsonData) {
		// Fields are assigned in order. If a key such as eventParameter2 is missing, the fields
		// before it are already overwritten, the ones after it keep their old values, and false is
		// returned.
		boolean bResult = false;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			this.id = jsonObject.getString("id");
			this.channelId = jsonObject.getString("channelId");  //渠道号
			this.gameId = jsonObject.getString("gameId");  //游戏编号
			this.gameVer = jsonObject.getString("gameVer"); //游戏版本
			this.imei = jsonObject.getString("imei"); //手机IMEI
			this.imsi = jsonObject.getString("imsi"); //手机IMSI
			this.isImmediately = jsonObject.getString("isImmediately"); //是否立即上传
			this.model = jsonObject.getString("model"); //手机型号
			this.time = jsonObject.getString("time");  //时间
			this.sys = jsonObject.getString("sys"); //系统名称
			this.sysVer = jsonObject.getString("sysVer"); //系统版本
			this.eventInfo = jsonObject.getString("eventInfo");  //事件名称
			this.eventParameter = jsonObject.getString("eventParameter");  //事件参数
			this.eventParameter2 = jsonObject.getString("eventParameter2"); //事件参数2
			this.upload_count = jsonObject.getString("upload_count");//取出上传次数
			bResult = true;
		} catch (JSONException e) {
			Log.e("PayBean.formatData",
					"error:" + e.getMessage());
		}
		return bResult;
	}

}
