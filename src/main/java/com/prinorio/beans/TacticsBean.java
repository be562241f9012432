/*
 * Serializable client-side copy of one strategy guide entry, holding the game code, guide code,
 * title, icon URL, description and WAP URL as public fields.
 */
package com.prinorio.beans;

import com.prinorio.net.beans.Tactics;

import java.io.Serializable;

/**
 * <p>TacticsBean</p>
 * 
 */
public class TacticsBean implements Serializable {

	/**
	 * A fixed serial id keeps earlier serialized instances readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 2179093484016449696L;

	/**
	 * <p>CODE : GAMECODE</p>
	 */
    public String gameCode;
    
    /**
	 * <p>攻略代码</p>
	 */
    public String tacticsCode;
    
    /**
   	 * <p>攻略标题</p>
   	 */
    public String tacticsTitle;
    
    /**
   	 * <p>攻略图标</p>
   	 */
    public String tacticsIconUrl;
    
    /**
   	 * <p>攻略描述</p>
   	 */
    public String tacticsDesc;
    
    /**
   	 * <p>攻略WAP地址</p>
   	 */
    public String tacticWapUrl;
    
	public TacticsBean() {
	}
	
	/**
	 * Copies the six matching getters from a Tactics object; a null argument leaves every field
	 * null, the same as the no-argument constructor.
	 */
	public TacticsBean(Tactics tactics) {
		if (tactics != null) {
			this.gameCode = tactics.getGameCode();
			this.tacticsCode = tactics.getTacticsCode();
			this.tacticsTitle = tactics.getTacticsTitle();
			this.tacticsIconUrl = tactics.getTacticsIconUrl();
			this.tacticsDesc = tactics.getTacticsDesc();
			this.tacticWapUrl = tactics.getTacticWapUrl();
		}
	}
	
}
