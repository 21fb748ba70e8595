/*
 * Holds one remembered account name as plain text.
 */
package com.velmeRen.entity;

/**
 * 系统辅助配置：记住的账号
 *
 */
public class SystemSql {

	private String account;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
