/*
 * Holds one name/value pair and renders it as name=value with the value URL-encoded; a null value
 * yields null.
 */
package com.ralnelia.game.ordering.ranking;

class QueryParam{
	public String name;
	public String value;
	
	public QueryParam(String name, String value){
		this.name = name;
		this.value = value;
	}
	
	@Override
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append(name).append("=");
		if(value == null){
			return null;
		}

		buffer.append(TSURLCoder.encode(value));
		return buffer.toString();
	}
}
