/*
 * Drives the "more" tab of the launched app through its list rows and form pages, checking the
 * dialog each action raises and what it leaves in STUB, UserConnect and the saved login settings.
 * Each test starts from openMoreTab, which launches HuijuMain without the splash, switches to the
 * tab and keeps its MoreFunction page. The helpers click rows by position (0 my account, 1 login
 * or logout, 2 about us, 3 feedback, 4 exit), type into fields, press buttons and read the next
 * message dialog through said(), which also dismisses it. Tests of what persists call freshProcess
 * and then openMoreTab again, so the static user state is reset while the settings stored through
 * SystemConfig and SystemLoginSetting remain.
 */
package com.velmeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmeRen.logic.SystemConfig;
import com.velmeRen.logic.SystemLoginSetting;
import com.velmeRen.logic.UserConnect;
import com.velmeRen.stub.StubData;
import com.velmeRen.ui.AboutUs;
import com.velmeRen.ui.FeedBack;
import com.velmeRen.ui.HuijuMain;
import com.velmeRen.ui.Login;
import com.velmeRen.ui.MoreFunction;
import com.velmeRen.ui.MyAccount;
import com.velmeRen.ui.Register;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The "more" tab: login, register, my account, logout, about us, feedback, exit. */
public class AccountTest extends AppTestBase {
	/**
	 * Counter appended by unique, so two names made in the same microsecond still differ.
	 */
	private static int seq;
	private HuijuMain main;
	private MoreFunction more;

	@Before
	public void openMoreTab() {
		// JUnit runs the inherited freshProcess before this method, so the launch always starts
		// from cleared statics; false makes Main see the current pid and skip the splash.
		main = launch(false);
		main.findViewById(R.id.tab_more).performClick();
		// Idling runs the work the tab click posted, so the tab's page exists before it is fetched
		// under tag "3".
		shadowOf(Looper.getMainLooper()).idle();
		more = (MoreFunction) manager(main).getActivity("3");
	}

	@Test
	public void loginRemembersTheUserAndTurnsTheRowIntoLogout() {
		// Validation order: the empty account is rejected first, then the empty password, and only
		// then does the server reject a wrong password.
		Login login = openLogin();
		click(login, R.id.login_btn);
		assertEquals("账号输入不能为空", said());
		type(login, R.id.account, "test");
		click(login, R.id.login_btn);
		assertEquals("密码输入不能为空", said());
		type(login, R.id.password, "wrong1");
		click(login, R.id.login_btn);
		assertEquals("登录失败，用户名或者密码错误", said());
		assertEquals("登录", rowLabel(1));

		// With "remember" ticked, a good login returns to the more page, turns row 1 into logout,
		// and stores both the account and its password.
		assertEquals("登录成功", logIn("test", "123456", true));
		assertSame(more.getWindow().getDecorView(), shown(main));
		assertEquals("注销", rowLabel(1));
		assertEquals("test", new SystemConfig(app()).getSystem().getAccount());
		assertEquals("123456", new SystemLoginSetting(app()).getExistsPassword("test"));

		// next start: both fields filled, "remember" ticked
		freshProcess();
		// freshProcess clears the statics but not the stored settings, so the reopened login form
		// is filled from them.
		openMoreTab();
		login = openLogin();
		assertEquals("test", text(login, R.id.account));
		assertEquals("123456", text(login, R.id.password));
		assertTrue(((CheckBox) login.findViewById(R.id.remember)).isChecked());
	}

	@Test
	public void registerSendsTheFormAndLogsTheNewUserIn() {
		String name = unique("reg");
		// "test" is already taken in STUB; the second call uses a fresh name with an email STUB
		// already holds, and only the third passes both checks.
		assertEquals("注册失败，用户名已经被注册！", register("test", "abcdef", "abcdef", "", ""));
		assertEquals("注册失败，邮箱已被注册", register(name, "abcdef", "abcdef", "", "test@example.com"));
		assertEquals("注册成功", register(name, "abcdef", "abcdef", "13900000001", name + "@example.org"));
		assertSame(more.getWindow().getDecorView(), shown(main));
		// The record the server created carries every form field, and UserConnect.user holds its
		// id, so registering also logs the user in.
		StubData.User u = stubUser(name);
		assertEquals("abcdef", u.password);
		assertEquals("13900000001", u.phone);
		assertEquals(name + "@example.org", u.email);
		assertEquals(u.id, UserConnect.user.getUserId());
		assertEquals("注销", rowLabel(1));
	}

	@Test
	public void registerChecksItsInputBeforeSending() {
		// Counted first, so the final check proves that no rejected form reached the server.
		int users = STUB.users.size();
		Register reg = openRegister();
		click(reg, R.id.register_btn);
		// The leading space belongs to the app's own message and must stay for the comparison to
		// hold.
		assertEquals(" 账号不能为空", said());
		type(reg, R.id.register_account, unique("chk"));
		type(reg, R.id.register_password, "12345");
		type(reg, R.id.register_confirm, "12345");
		click(reg, R.id.register_btn);
		assertEquals("密码长度不能少于6位", said());
		type(reg, R.id.register_password, "123456");
		type(reg, R.id.register_confirm, "123457");
		click(reg, R.id.register_btn);
		assertEquals("确认密码必须跟密码一样", said());
		// After the last error the Register page must still be current and STUB must hold no new
		// user.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(reg, page(main));
		assertEquals(users, STUB.users.size());
	}

	@Test
	public void myAccountChangesThePasswordOfALoggedInUser() {
		row(0);
		// As a guest, row 0 asks to log in first; the positive button opens the Login page in the
		// tab.
		assertEquals("您还未登录，不能编辑我的资料，是否现在登录？", said(AlertDialog.BUTTON_POSITIVE));
		assertTrue(page(main) instanceof Login);
		// A user added straight into STUB, so changing its password leaves "test"/"123456", which
		// the other tests log in with, unchanged.
		StubData.User u = addStubUser("oldpass");
		// The Login page is already open from the prompt, so the overload that takes it is used
		// instead of going through row 1.
		assertEquals("登录成功", logIn((Login) page(main), u.account, "oldpass", false));

		row(0);
		MyAccount acc = (MyAccount) page(main);
		type(acc, R.id.old_password, "badpass");
		type(acc, R.id.new_password, "newpass");
		type(acc, R.id.confirm_password, "newpass");
		click(acc, R.id.change_pass_btn);
		assertEquals("您输入的旧密码不正确", said());
		// Only the old password is retyped; the two new-password fields keep their text from the
		// failed attempt.
		type(acc, R.id.old_password, "oldpass");
		click(acc, R.id.change_pass_btn);
		assertEquals("密码修改成功", said());
		assertSame(more.getWindow().getDecorView(), shown(main));
		// u is the object held in STUB.users, so the server's change shows in it directly.
		assertEquals("newpass", u.password);

		freshProcess();
		openMoreTab();
		// The new password works through a real login after the process state is reset.
		assertEquals("登录成功", logIn(u.account, "newpass", false));
	}

	@Test
	public void logoutAsksThenForgetsTheUserAndThePassword() {
		logIn("test", "123456", true);
		// Row 1 reads logout now; the confirm dialog is accepted, then a second dialog reports the
		// result.
		row(1);
		assertEquals("确定要注销吗？", said(AlertDialog.BUTTON_POSITIVE));
		assertEquals("注销成功", said());
		assertNull(UserConnect.user);
		assertEquals("登录", rowLabel(1));
		// Logging out also drops the password stored for the account.
		assertNull(new SystemLoginSetting(app()).getExistsPassword("test"));
	}

	@Test
	public void aboutUsShowsTheRawText() throws Exception {
		row(2);
		AboutUs about = (AboutUs) page(main);
		// The expected text is read from the resource file in the source tree as UTF-8, so the
		// test must run with the module directory as its working directory.
		String raw = new String(Files.readAllBytes(new File("src/main/res/raw/about_us").toPath()), "UTF-8");
		assertEquals(raw, text(about, R.id.info));
		assertTrue(texts(about.getWindow().getDecorView()).contains("关于我们"));
	}

	@Test
	public void feedbackIsCheckedThenStoredAtTheServer() {
		int stored = STUB.feedback.size();
		row(3);
		FeedBack fb = (FeedBack) page(main);
		// Checks run in order: the name first, then the opinion text, and neither failure stores
		// anything.
		click(fb, R.id.feedBack_btn);
		assertEquals(" 姓名不能为空", said());
		type(fb, R.id.feedBackUserName, "小王");
		click(fb, R.id.feedBack_btn);
		assertEquals("反馈意见不能为空", said());
		assertEquals(stored, STUB.feedback.size());
		type(fb, R.id.feedBackContact, "qq 10001");
		type(fb, R.id.feedBackIdea, "希望多更新一些杂志");
		click(fb, R.id.feedBack_btn);
		assertEquals("提交成功", said());
		assertSame(more.getWindow().getDecorView(), shown(main));
		// The newest feedback is the last entry in STUB's list.
		StubData.Feedback f = STUB.feedback.get(STUB.feedback.size() - 1);
		assertEquals("小王", f.userName);
		assertEquals("qq 10001", f.contact);
		assertEquals("希望多更新一些杂志", f.idea);
	}

	@Test
	public void exitRowAsksAndCancelKeepsTheApp() {
		row(4);
		// The negative button cancels: the activity keeps running and the more page stays shown.
		assertEquals("确定退出程序？", said(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(main.isFinishing());
		assertSame(more.getWindow().getDecorView(), shown(main));
	}

	@Test
	public void loginWithoutRememberForgetsTheStoredPasswordButKeepsTheAccount() {
		logIn("test", "123456", true);
		freshProcess();
		openMoreTab();
		// A second login without "remember" removes the stored password but keeps the account for
		// the next start.
		assertEquals("登录成功", logIn("test", "123456", false));
		assertNull(new SystemLoginSetting(app()).getExistsPassword("test"));
		freshProcess();
		openMoreTab();
		Login login = openLogin();
		assertEquals("test", text(login, R.id.account));
		assertEquals("", text(login, R.id.password));
		assertFalse(((CheckBox) login.findViewById(R.id.remember)).isChecked());
	}

	// ---- helpers ----

	private String register(String account, String pass, String confirm, String phone, String email) {
		// Each call goes through row 1 and the login page, so a logged-in user (row 1 reading
		// logout) cannot use it; it returns the text of the first dialog the button raises.
		Register reg = openRegister();
		type(reg, R.id.register_account, account);
		type(reg, R.id.register_password, pass);
		type(reg, R.id.register_confirm, confirm);
		type(reg, R.id.register_phone, phone);
		type(reg, R.id.register_email, email);
		click(reg, R.id.register_btn);
		return said();
	}

	private Register openRegister() {
		click(openLogin(), R.id.register_btn);
		return (Register) page(main);
	}

	/**
	 * Row 1 must read login; when it reads logout, the page that opens is not a Login and the cast
	 * fails.
	 */
	private Login openLogin() {
		row(1);
		return (Login) page(main);
	}

	private String logIn(String account, String pass, boolean remember) {
		return logIn(openLogin(), account, pass, remember);
	}

	/**
	 * The checkbox is set explicitly because a prefilled form may already have it ticked.
	 */
	private String logIn(Login login, String account, String pass, boolean remember) {
		type(login, R.id.account, account);
		type(login, R.id.password, pass);
		((CheckBox) login.findViewById(R.id.remember)).setChecked(remember);
		click(login, R.id.login_btn);
		return said();
	}

	private void row(int position) {
		ListView list = (ListView) more.findViewById(R.id.result_list);
		// The clicked view comes fresh from the adapter rather than from the screen, and position
		// is passed as both position and id; idling then runs the navigation.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The label the "more" list shows in a row. */
	private String rowLabel(int position) {
		ListView list = (ListView) more.findViewById(R.id.result_list);
		// Reads the child on screen, so it reflects what the list shows after a change, and only
		// rows already laid out can be read.
		return ((TextView) list.getChildAt(position).findViewById(R.id.label)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling lets the dialogs and page switches the click posted appear before the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static android.content.Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static String unique(String prefix) {
		// Example: prefix "reg", nanoTime ending in 123456 and seq 0 give "reg1234560".
		return prefix + System.nanoTime() % 1000000 + (seq++);
	}

	private static StubData.User stubUser(String account) {
		// STUB's lists are locked while read, as everywhere in these tests, since its requests are
		// served on other threads.
		synchronized (STUB) {
			for (StubData.User u : STUB.users)
				if (u.account.equals(account)) return u;
		}
		return null;
	}

	private static StubData.User addStubUser(String pass) {
		synchronized (STUB) {
			StubData.User u = new StubData.User();
			// The new id is one above the largest existing id; with ids 1 and 5 present it becomes
			// 6.
			for (StubData.User o : STUB.users) u.id = Math.max(u.id, o.id);
			u.id++;
			u.account = unique("acc");
			u.password = pass;
			u.email = "";
			u.phone = "";
			STUB.users.add(u);
			return u;
		}
	}
}
