/*
 * Read-only accessors for a preordered game's display fields, status and package name.
 */
package com.prinorio.net.datasource.preordain;

public interface IPreordain {
	public String getGameName();
	public String getGameDesc();
	public String getImagePath();
	public String getPreordainTime();
	public Short getStatus();
	public String getSimpleInfo();
	public String getPkgName();
}
