/*
 * Base record for locally queued stats rows. It holds the game and device fields shared by every
 * subclass, a default id of "-1" and an upload count of "1". It also holds the table name, SQL
 * statements and upload URL, all of which stay empty until a subclass installs them through the
 * setters. The default EncodeData, DecodeData and getFieldArray return "", true and null, so a
 * usable record type must override all three.
 */
package core.bean;

import java.util.ArrayList;

public class BaseBean implements ITable {
	/**
	 * These five strings start empty; setTable and the SQL setters are the only way they change.
	 */
	private String mTABLE = "";
	private String mINSERT_SQL = "";
	private String mSELECT_SQL = "";
	private String mDELETE_SQL = "";
	private String mUPDATE_SQL = "";
	private String upLoadUrl = "";

	/**
	 * Leaves every device and game field null. Only id, upload_count, isImmediately and protocol
	 * have values.
	 */
	public BaseBean() {
	}
	/**
	 * "-1" marks a record not yet read back from the database; subclasses overwrite it from their
	 * constructor or DecodeData.
	 */
	protected String id = "-1";
	protected String gameId;
	protected String gameVer;
	protected String model;
	protected String time;
	protected String imei;
	protected String sys;
	protected String sysVer;
	protected String channelId;
	protected String imsi;
	// 需要上传的次数
	protected String upload_count = "1";
	// 是否马上上传
	protected String isImmediately = "0";
	/**
	 * Sent with every encoded upload and never changed by the setters here.
	 */
	protected String protocol = "1.0.0";// 协议版本号
	// 构造时，没有数据上传次数时，默认为1次
	public BaseBean(String gameId, String gameVer,
			String model, String imei, String sys, String sysVer,
			String channelId, String imsi, String time) {
		// Any null or empty argument becomes "-1". For example, imsi "" and imei null are both
		// stored as "-1", so these nine fields are never null after this constructor.
		String ValueDefault = "-1";
		//充值、登陆信息
		
		this.channelId = channelId==null || channelId.equals("")?ValueDefault:channelId;
		this.gameId = gameId==null || gameId.equals("")?ValueDefault:gameId;
		this.gameVer = gameVer==null || gameVer.equals("")?ValueDefault:gameVer;
		this.model = model==null || model.equals("")?ValueDefault:model;
		this.imei = imei==null || imei.equals("")?ValueDefault:imei;
		this.imsi = imsi==null || imsi.equals("")?ValueDefault:imsi;
		this.sys = sys==null || sys.equals("")?ValueDefault:sys;
		this.sysVer = sysVer==null || sysVer.equals("")?ValueDefault:sysVer;
		this.time = time==null || time.equals("")?ValueDefault:time;
	}
	

	// 构建时，自己分配数据上传次数
	public String getUploadCount() {
		return upload_count;
	}

	public void setUploadCount(String upload_count) {
		this.upload_count = upload_count;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameVer() {
		return gameVer;
	}

	public void setGameVer(String gameVer) {
		this.gameVer = gameVer;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIMEI() {
		return imei;
	}

	public void setIMEI(String imei) {
		this.imei = imei;
	}

	public String getSys() {
		return sys;
	}

	public void setSys(String sys) {
		this.sys = sys;
	}

	public String getSysVer() {
		return sysVer;
	}

	public void setSysVer(String sysVer) {
		this.sysVer = sysVer;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getIMSI() {
		return imsi;
	}

	public void setIMSI(String imsi) {
		this.imsi = imsi;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * getIsDelay and setIsDelay read and write isImmediately, whose default is "0".
	 */
	public String getIsDelay() {
		return isImmediately;
	}

	public void setIsDelay(String isDelay) {
		this.isImmediately = isDelay;
	}

	public void setUpLoadUrl(String url) {
		this.upLoadUrl = url;
	}

	public String getUpLoadUrl() {
		return upLoadUrl;
	}

	@Override
	/**
	 * 获取表名
	 * 
	 * @return
	 */
	public String getTable() {
		return mTABLE;
	}

	@Override
	/**
	 * 插入sql语句
	 * 
	 * @return
	 */
	public String getInsertSQL() {
		return mINSERT_SQL;
	}

	@Override
	/**
	 * 查询sql语句
	 */
	public String getSelectSQL() {
		return mSELECT_SQL;
	}

	@Override
	/**
	 * 删除sql语句
	 * 
	 * @return
	 */
	public String getDeleteSQL() {
		return mDELETE_SQL;
	}

	@Override
	/**
	 * 更新语句
	 * 
	 * @return
	 */
	public String getUpdateSQL() {
		return mUPDATE_SQL;
	}

	@Override
	/**
	 * 设置表名
	 * 
	 * @param table
	 */
	public void setTable(String table) {
		this.mTABLE = table;
	}

	@Override
	/**
	 * 设置插入sql
	 * 
	 * @param sql
	 */
	public void setInsertSQL(String sql) {
		this.mINSERT_SQL = sql;
	}

	@Override
	/**
	 * 设置查询sql
	 * 
	 * @param sql
	 */
	public void setSelectSQL(String sql) {
		this.mSELECT_SQL = sql;
	}

	@Override
	/**
	 * 设置删除sql
	 * 
	 * @param sql
	 */
	public void setDeleteSQL(String sql) {
		this.mDELETE_SQL = sql;
	}

	@Override
	/**
	 * 设置更新sql
	 * 
	 * @param sql
	 */
	public void setUpdateSQL(String sql) {
		this.mUPDATE_SQL = sql;
	}

	@Override
	public String EncodeData() {
		// Subclasses replace this; the base record has no upload form.
		return "";
	}

	@Override
	public boolean DecodeData(String jsonData) {
		// Reports success without reading anything, so callers must use a subclass for real
		// parsing.
		return true;
	}

	@Override
	public ArrayList<String> getFieldArray() {
		// Returns null, so a caller that binds insert parameters from it must have a subclass
		// instance.
		return null;
	}

}
