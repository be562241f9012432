/*
 * Network result type that adds no fields or behaviour to AbstractNetData.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

/**
 * <p>UploadAppsBean </p>
 *
 */
public class UploadAppsBean extends AbstractNetData{
    
    public UploadAppsBean() {
    	super();
    	
    }
}
