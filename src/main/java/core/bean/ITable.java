package core.bean;

import java.util.ArrayList;

/**
 * Contract between a logged record and the local store: the SQL text, a parameter list in column
 * order, and JSON conversion for upload and for reading rows back.
 */
public interface ITable {
	/**
	 * 获取表名
	 * 
	 * @return
	 */
	public String getTable();

	/**
	 * 插入sql语句
	 * 
	 * @return
	 */
	public String getInsertSQL();

	/**
	 * 查询sql语句
	 */
	public String getSelectSQL();

	/**
	 * 删除sql语句
	 * 
	 * @return
	 */
	public String getDeleteSQL();

	/**
	 * 更新语句
	 * 
	 * @return
	 */
	public String getUpdateSQL();

	/**
	 * 获取表中的字段数组
	 * 
	 * @return
	 */
	public ArrayList<String> getFieldArray();

	/**
	 * 设置表名
	 * 
	 * @param table
	 */
	public void setTable(String table);

	/**
	 * 设置插入sql
	 * 
	 * @param sql
	 */
	public void setInsertSQL(String sql);

	/**
	 * 设置查询sql
	 * 
	 * @param sql
	 */
	public void setSelectSQL(String sql);

	/**
	 * 设置删除sql
	 * 
	 * @param sql
	 */
	public void setDeleteSQL(String sql);

	/**
	 * 设置更新sql
	 * 
	 * @param sql
	 */
	public void setUpdateSQL(String sql);

	/**
	 * Produces the upload body.
	 */
	public String EncodeData();

	/**
	 * Fills the object from a stored row as JSON; returns false on failure.
	 */
	public boolean DecodeData(String jsonData);
	

}
