package com.velmeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velmeRen.logic.UserConnect;

import org.junit.Test;

/** The app's own user logic, through HttpConnect, against the backend stand-in it is pointed at. */
public class BackendTest extends AppTestBase {
	@Test
	public void registerAndLoginGetTheBackendsMarks() {
		assertTrue(UserConnect.register("backend1", "backend1@example.com", "123", "secret1"));
		assertEquals(1, UserConnect.user.getMark());
		long id = UserConnect.user.getUserId();
		assertTrue(id > 0);
		UserConnect.register("backend1", "other@example.com", "123", "secret1");
		assertEquals(2, UserConnect.user.getMark());
		UserConnect.register("backend2", "backend1@example.com", "123", "secret1");
		assertEquals(3, UserConnect.user.getMark());

		UserConnect.login("backend1", "wrong");
		assertEquals(2, UserConnect.user.getMark());
		assertEquals("登录失败，用户名或者密码错误", UserConnect.message);
		UserConnect.login("backend1", "secret1");
		assertEquals(1, UserConnect.user.getMark());
		assertEquals(id, UserConnect.user.getUserId());
	}
}
