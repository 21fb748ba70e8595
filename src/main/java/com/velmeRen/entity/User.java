/*
 * Holds a user's account fields and turns the result code stored in mark into one of the message
 * constants. getMessage chooses the login or the register code table from its argument, so mark
 * must be set before it is called.
 */
package com.velmeRen.entity;

/**
 * 用户实体
 *
 */
public class User {
	public static final String LOGIN_SUCCESS = "登录成功";
	public static final String LOGIN_FAIL_2OR3 = "用户名或者密码错误";
	public static final String LOGIN_FAIL_4 = "用户还没有被激活";
	public static final String REGISTER_SUCCESS = "注册成功";
	public static final String REGISTER_2 = "该邮箱已被注册";
	public static final String REGISTER_3 = "邮箱格式不正确";
	public static final String REGISTER_4 = "该昵称已经存在";
	public static final String REGISTER_5 = "密码长度必须在6-20位之间";
	public static final int METHOD_LOGIN = 1;
	public static final int METHOD_REGISTER = 2;
	public static final int LOGIN_SUC = 1;
	private String email;
	private String phone;
	private int mark;
	private String nickName;
	private long userId;
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public int getMark() {
		return mark;
	}
	public void setMark(int mark) {
		this.mark = mark;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	public String getMessage(int method){
		// Returns the empty string for any mark outside the chosen table, or for a method other
		// than METHOD_LOGIN and METHOD_REGISTER.
		String massage = "";
		if(method == METHOD_LOGIN){
			switch (mark) {
			case 1:
				massage = LOGIN_SUCCESS;
				break;
			case 2:
			// Codes 2 and 3 share one login message, but code 3 has its own message in the
			// register table. So mark 3 gives LOGIN_FAIL_2OR3 for METHOD_LOGIN and REGISTER_3 for
			// METHOD_REGISTER.
			case 3:
				massage = LOGIN_FAIL_2OR3;
				break;
			case 4:
				massage = LOGIN_FAIL_4;
				break;
			default:
				break;
			}		             
		}else if(method == METHOD_REGISTER){
			switch (mark) {
			case 1:
				massage = REGISTER_SUCCESS;
				break;
			case 2:
				massage = REGISTER_2;
				break;
			case 3:
				massage = REGISTER_3;
				break;
			case 4:
				massage = REGISTER_4;
				break;
			case 5:
				massage = REGISTER_5;
				break;
			default:
				break;
			}	
		}
		return massage;
	}
}
