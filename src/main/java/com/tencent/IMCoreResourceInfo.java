/*
 * Holds a resource's uuid, bytes and size. setData derives the size from the array length, while
 * setSize can later overwrite it independently.
 */
package com.tencent;

class IMCoreResourceInfo {
	
	private String uuid = null;
	private byte[] data = null;
	private long size;
	
	public byte[] getData(){
		return data;
	}
	
	public long getSize(){
		return size;
	}
	
	String getUuid(){
		return uuid;
	}
	
	void setData(byte[] data){
		this.data = data;
		this.size = data.length;
	}
	
	public void setSize(long size){
		this.size = size;
	}
	
	void setUuid(String uuid){
		this.uuid = uuid;
	}
}
