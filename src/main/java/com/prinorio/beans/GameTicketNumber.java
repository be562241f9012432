/*
 * Serializable holder for one game ticket, whose fields carry TLVAttribute tags so that a TLV
 * codec can map each tagged value onto a field. The String fields name UTF-8 as their charset,
 * while the Long, Byte and Integer fields give none. Each field has a plain getter and setter.
 * Because every field uses a wrapper type, any of them can hold null.
 */
package com.prinorio.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes the serialized version id from the class
 * shape, and that id changes when fields are added or removed.
 */
public class GameTicketNumber implements Serializable{

    /**
     * 游戏券代码
     */
    @TLVAttribute(tag = 20111040, charset = "UTF-8")
    private String ticketCode;

    /**
     * 游戏券结束时间
     */
    @TLVAttribute(tag = 20111046)
    private Long ticketEndTime;

    /**
     * 游戏券类型
     */
    @TLVAttribute(tag = 20111047)
    private Byte ticketType;

    /**
     * 游戏code
     */
    @TLVAttribute(tag = 10011100, charset = "UTF-8")
    private String gameCode;
    /**
     * 面额
     */
    @TLVAttribute(tag = 20111045)
    private Integer realAmount;
    /**
     * 券的编号
     */
    @TLVAttribute(tag = 20111049, charset = "UTF-8")
    private String ticketNumber;
    /**
     * 券的名称
     */
    @TLVAttribute(tag = 20111043, charset = "UTF-8")
    private String ticketName;
    /**
     * 券的截止时间描述
     */
    @TLVAttribute(tag = 20111052, charset = "UTF-8")
    private String ticketEndTimeDesc;

    /**
     * 游戏名称
     */
    @TLVAttribute(tag = 10011109, charset = "UTF-8")
    private String gameName;
    /**
     * 券的使用状态
     */
    @TLVAttribute(tag = 20111050)
    private Byte ticketStatus;

    /**
     * Small game icon, carried under its own tag as UTF-8 text, like the game code and game name
     * fields.
     */
    @TLVAttribute(tag = 10011113, charset = "UTF-8")
    private String gameIconSmall;

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    /**
     * Returns the raw Long end time. The readable form is held separately in ticketEndTimeDesc,
     * and this class does not keep the two in step.
     */
    public Long getTicketEndTime() {
        return ticketEndTime;
    }

    public void setTicketEndTime(Long ticketEndTime) {
        this.ticketEndTime = ticketEndTime;
    }

    public Byte getTicketType() {
        return ticketType;
    }

    public void setTicketType(Byte ticketType) {
        this.ticketType = ticketType;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    /**
     * Returns the face value exactly as it was set; nothing converts its unit here.
     */
    public Integer getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(Integer realAmount) {
        this.realAmount = realAmount;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getTicketEndTimeDesc() {
        return ticketEndTimeDesc;
    }

    public void setTicketEndTimeDesc(String ticketEndTimeDesc) {
        this.ticketEndTimeDesc = ticketEndTimeDesc;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public Byte getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(Byte ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getGameIconSmall() {
        return gameIconSmall;
    }

    public void setGameIconSmall(String gameIconSmall) {
        this.gameIconSmall = gameIconSmall;
    }
}
