/*
 * Robolectric tests that drive the account screens through their buttons and dialogs while the app
 * talks to a local StubServer. Each test checks both what the screens show and what the server's
 * State recorded. To move between screens, a test takes the Intent the current activity started
 * and builds the next activity from it, so the screen chain and its extras run as they would on a
 * device. After each click that causes a request, TestServer.idle() runs before any assertion.
 * Private helpers at the bottom fill forms, pick dates and read text from views and dialogs.
 */
package com.dratalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.bus.LoginActivity;
import com.dratalor.bus.LoginWithBusIndiaScreen;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.ErrorMessages;

import stubserver.State;
import stubserver.StubServer;

/** J19-J24: register, login, profile, password and my account, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The server from TestServer.start(); tests seed and read users through its state, where the
	 * demo user has the id "101".
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test has a server and a state to work with.
		server = TestServer.start();
	}

	@Test
	public void registerThenLoginFromHomeGuestLabelShowsNameOnHome() throws Exception {
		ActivityController<HomeScreen> homeCtl = Robolectric.buildActivity(HomeScreen.class).setup();
		HomeScreen home = homeCtl.get();
		// Lets the home screen's startup requests finish before the guest label is tapped.
		TestServer.idle();
		home.findViewById(R.id.xTvUserName).performClick();
		// The guest label leads to LoginActivity, whose button leads on to
		// LoginWithBusIndiaScreen.
		LoginActivity login = next(home, LoginActivity.class);
		LoginWithBusIndiaScreen biLogin = next(clickLogin(login), LoginWithBusIndiaScreen.class);
		biLogin.findViewById(R.id.xBtnRegister).performClick();
		RegistrationScreen reg = next(biLogin, RegistrationScreen.class);

		LocalDate dob = LocalDate.now().minusYears(30);
		fillRegistration(reg, "asha@example.com", "Asha K", dob);
		reg.findViewById(R.id.xRellayGender).performClick();
		// The gender row opens a dialog, so the latest dialog holds the radio buttons.
		ShadowDialog.getLatestDialog().findViewById(R.id.radioMale).performClick();
		reg.findViewById(R.id.xIvUnChkd).performClick();
		reg.findViewById(R.id.xBtnRegister).performClick();
		TestServer.idle();
		// Checked after idle because the message depends on the server's answer to the
		// registration.
		assertEquals("Registered Successfully", dialogText(R.id.xTvMsg));
		ShadowDialog.getLatestDialog().findViewById(R.id.xBtnRght).performClick();
		assertTrue(reg.isFinishing());
		// The phone number was typed as "+919847012345" and is stored as the ten digits
		// "9847012345".
		State.User u = server.state.userByEmail("asha@example.com");
		assertEquals("Asha K", u.fullName);
		assertEquals("Male", u.gender);
		assertEquals(dob.format(State.DMY), u.dob);
		assertEquals("9847012345", u.mobile);
		assertEquals("Thrissur", u.city);

		// Back on the login screen the guest label opened: log in with the new password.
		biLogin = next(clickLogin(login), LoginWithBusIndiaScreen.class);
		submitLogin(biLogin, "asha@example.com", "secret12");
		// With no "Screen" extra, a successful login starts no further activity and finishes both
		// login screens.
		assertNull(shadowOf(biLogin).getNextStartedActivity());
		assertTrue(biLogin.isFinishing() && login.isFinishing());
		assertEquals(u.id, new AppPrefrences(home).getUserId());
		// The name shows on the home label only once HomeScreen is paused and resumed.
		homeCtl.pause().resume();
		assertEquals("Asha K", text(home, R.id.xTvUserName));
	}

	@Test
	public void registrationRefusesMinorAndTakenEmail() throws Exception {
		RegistrationScreen reg = Robolectric.buildActivity(RegistrationScreen.class).setup().get();
		// This person turns 18 tomorrow, so the app refuses the form before any request is made;
		// no idle precedes the assertion.
		fillRegistration(reg, "demo@dratalor.example", "Young One", LocalDate.now().minusYears(18).plusDays(1));
		reg.findViewById(R.id.xIvUnChkd).performClick();
		reg.findViewById(R.id.xBtnRegister).performClick();
		assertEquals(ErrorMessages.USER_MINOR_AGE, dialogText(R.id.xTvMsg));

		// Turning 18 today passes the age check; the email belongs to the seeded demo user, so the
		// server refuses it and leaves that user unchanged.
		pickDate(reg, LocalDate.now().minusYears(18));
		reg.findViewById(R.id.xBtnRegister).performClick();
		TestServer.idle();
		assertEquals("EmailId already exist", dialogText(R.id.xTvMsg));
		assertEquals("Demo User", server.state.userByEmail("demo@dratalor.example").fullName);

		// No gender was chosen, so none is stored.
		((TextView) reg.findViewById(R.id.xEtEmail)).setText("young@example.com");
		reg.findViewById(R.id.xBtnRegister).performClick();
		TestServer.idle();
		assertEquals("Registered Successfully", dialogText(R.id.xTvMsg));
		// A gender that was not chosen is stored as the empty string.
		assertEquals("", server.state.userByEmail("young@example.com").gender);
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginWithBusIndiaScreen biLogin = next(clickLogin(login), LoginWithBusIndiaScreen.class);
		submitLogin(biLogin, "demo@dratalor.example", "wrong");
		// A refused login shows the server's message, starts nothing, keeps both screens open and
		// saves no user id.
		assertEquals("EmailId or Password is wrong.", dialogText(R.id.xTvAlertMessage));
		assertNull(shadowOf(biLogin).getNextStartedActivity());
		assertTrue(!biLogin.isFinishing() && !login.isFinishing());
		// getUserId gives "" while no one is logged in.
		assertEquals("", new AppPrefrences(biLogin).getUserId());

		// The back arrow closes both and opens a fresh LoginActivity.
		biLogin.findViewById(R.id.xTvBack).performClick();
		// The back arrow finishes both login screens and starts a fresh LoginActivity.
		assertTrue(biLogin.isFinishing() && login.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(biLogin).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editProfileSavesOnServerAndInPrefs() throws Exception {
		// Clearing the demo user's gender checks that a profile save keeps it empty rather than
		// filling in a default.
		server.state.users.get("101").gender = ""; // registered without choosing a gender
		// The "Screen" extra "MyProfile" makes a successful login open MyProfileScreen.
		MyProfileScreen profile = loginTo("MyProfile", "demo1234", MyProfileScreen.class);
		assertEquals("demo@dratalor.example", text(profile, R.id.xTvEmail));
		assertEquals("01/01/1990", text(profile, R.id.xTvDob));
		profile.findViewById(R.id.xBtnEditProfile).performClick();
		EditProfileScreen edit = next(profile, EditProfileScreen.class);
		assertEquals("Demo User", text(edit, R.id.xEtName));
		((TextView) edit.findViewById(R.id.xEtName)).setText("Demo Renamed");
		((TextView) edit.findViewById(R.id.xEtCity)).setText("KOZHIKODE");
		edit.findViewById(R.id.xBtnSave).performClick();
		TestServer.idle();
		assertEquals("Profile updated successfully.", dialogText(R.id.xTvMsg));
		// Tapping the dialog's left button finishes the edit screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.xBtnLft).performClick();
		assertTrue(edit.isFinishing());

		State.User u = server.state.users.get("101");
		assertEquals("Demo Renamed", u.fullName);
		assertEquals("KOZHIKODE", u.city);
		assertEquals("", u.gender);
		AppPrefrences prefs = new AppPrefrences(edit);
		assertEquals("Demo Renamed", prefs.getName());
		assertEquals("", prefs.getGender());
		// A successful save also sets the profile-saved flag to "y".
		assertEquals("y", prefs.getIsProfileSaved());
	}

	@Test
	public void changedPasswordLogsInAndWrongCurrentIsRefused() throws Exception {
		MyProfileScreen profile = loginTo("MyProfile", "demo1234", MyProfileScreen.class);
		profile.findViewById(R.id.xBtnChangePaswd).performClick();
		ChangePasswordScreen change = next(profile, ChangePasswordScreen.class);
		((TextView) change.findViewById(R.id.xEtCurrentPaswd)).setText("demo1234");
		((TextView) change.findViewById(R.id.xEtNewPassword)).setText("Newpass99");
		((TextView) change.findViewById(R.id.xEtConfirmPaswd)).setText("newpass99");
		change.findViewById(R.id.xBtnChangePaswd).performClick();
		// "Newpass99" and "newpass99" differ only in case, and the screen refuses them without a
		// request, since no idle comes before this check.
		assertEquals("New Password and Confirm Password should be same.", dialogText(R.id.xTvAlertMessage));
		changePassword(change, "nope", "newpass99");
		// A wrong current password shows "Connection error." and the stored password stays
		// "demo1234".
		assertEquals("Connection error.", dialogText(R.id.xTvAlertMessage));
		assertEquals("demo1234", server.state.users.get("101").password);

		changePassword(change, "demo1234", "newpass99");
		assertEquals("Password changed successfully.", dialogText(R.id.xTvAlertMessage));
		ShadowDialog.getLatestDialog().findViewById(R.id.xBtnOk).performClick();
		assertTrue(change.isFinishing());

		// The new password logs in; next() fails the test if a screen other than MyAccountScreen
		// opens.
		loginTo("MyAccount", "newpass99", MyAccountScreen.class);
	}

	@Test
	public void myAccountShowsTheServersPoints() throws Exception {
		State.User u = server.state.users.get("101");
		// The seeded points give 620 earned and 20 redeemed, so 600 are available.
		u.pointsEarned = 620;
		u.pointsRedeemed = 20;
		u.walletBalance = 250.4;
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		TestServer.idle();
		home.findViewById(R.id.xLinLayMyAccount).performClick();
		MyAccountScreen account = loginFrom(next(home, LoginActivity.class), "demo1234", MyAccountScreen.class);
		TestServer.idle();
		assertEquals("Demo User", text(account, R.id.xTvNameVal));
		// With 620 points earned, the account shows the Silver tier and the silver card
		// background.
		assertEquals("Silver", text(account, R.id.xTvStatus));
		assertEquals(R.mipmap.my_account_silver_card,
				shadowOf(account.findViewById(R.id.xRellaystatus).getBackground()).getCreatedFromResId());
		assertEquals(u.membershipNo, text(account, R.id.xTvMemberShipNoVal));
		// A balance of 250.4 is shown as "₹ 250", in whole rupees.
		assertEquals("\u20B9 250", text(account, R.id.xTvBIWalletValue));
		assertEquals("600", text(account, R.id.xTvAvailablePoints));
		assertEquals("620", text(account, R.id.xTvTotalPointsEarned));
		// The remaining points are shown with the suffix " POINTS TILL NEXT TIER".
		assertEquals("880 POINTS TILL NEXT TIER", text(account, R.id.xTvPointsToNextTier));
		// The login wrote no profile data to the system log.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.contains(u.mobile) || item.msg.contains(u.address));
	}

	@Test
	public void myAccountOpensWithNoStoredRowAndKeepsItWhenTheReplyLacksFields() throws Exception {
		// A user id the server does not know: its reward reply carries no tier or points.
		AppPrefrences prefs = new AppPrefrences(RuntimeEnvironment.getApplication());
		// Logs in by writing a name and a user id that the server does not know straight into the
		// preferences.
		prefs.saveName("Asha");
		prefs.saveUserId("999");
		BusIndiaDatabase db = BusIndiaDatabase.GET_DB_Instance(RuntimeEnvironment.getApplication());
		// Empties MY_ACCOUNT so the screen opens with no stored row.
		db.mDeleteTable("MY_ACCOUNT");
		MyAccountScreen account = Robolectric.buildActivity(MyAccountScreen.class).setup().get();
		TestServer.idle();
		assertEquals("Asha", text(account, R.id.xTvNameVal));
		// With no stored row and no tier data in the reply, the next-tier text stays empty.
		assertEquals("", text(account, R.id.xTvPointsToNextTier));

		// Stores a row whose sixth value, "380", later appears as the points to the next tier.
		db.sInsert_Account("Blue", "120", "0", "120", "60", "380", "M101", "0");
		account = Robolectric.buildActivity(MyAccountScreen.class).setup().get();
		TestServer.idle();
		assertEquals("380 POINTS TILL NEXT TIER", text(account, R.id.xTvPointsToNextTier));
		Cursor stored = db.mGetMyAccount();
		// A reply that lacks fields neither removes nor duplicates the single stored row.
		assertEquals(1, stored.getCount());
		stored.close();
	}

	// Logs the demo user in from LoginActivity with the "Screen" extra; returns the screen opened.
	private <T extends Activity> T loginTo(String screen, String password, Class<T> expected) throws Exception {
		// The "Screen" extra tells the login flow which screen to open after a successful login.
		Intent intent = new Intent().putExtra("Screen", screen);
		return loginFrom(Robolectric.buildActivity(LoginActivity.class, intent).setup().get(), password, expected);
	}

	/**
	 * Takes an already built LoginActivity, so both the HomeScreen path and loginTo can use it.
	 */
	private static <T extends Activity> T loginFrom(LoginActivity login, String password, Class<T> expected) throws Exception {
		LoginWithBusIndiaScreen biLogin = next(clickLogin(login), LoginWithBusIndiaScreen.class);
		submitLogin(biLogin, "demo@dratalor.example", password);
		return next(biLogin, expected);
	}

	private static LoginActivity clickLogin(LoginActivity login) {
		// Returns the same activity so the call can be passed straight into next(...).
		login.findViewById(R.id.xBtnLogin).performClick();
		return login;
	}

	private static void submitLogin(LoginWithBusIndiaScreen biLogin, String email, String password) throws Exception {
		((TextView) biLogin.findViewById(R.id.xEtEmail)).setText(email);
		((TextView) biLogin.findViewById(R.id.xEtPassword)).setText(password);
		biLogin.findViewById(R.id.xBtnLogin).performClick();
		// Waits for the login request so that callers can assert on its outcome.
		TestServer.idle();
	}

	private static void fillRegistration(RegistrationScreen reg, String email, String name, LocalDate dob) {
		((TextView) reg.findViewById(R.id.xEtEmail)).setText(email);
		((TextView) reg.findViewById(R.id.xEtPassword)).setText("secret12");
		((TextView) reg.findViewById(R.id.xEtConfirmPassword)).setText("secret12");
		((TextView) reg.findViewById(R.id.xEtFullName)).setText(name);
		((TextView) reg.findViewById(R.id.xEtPhoneNo)).setText("+919847012345");
		((TextView) reg.findViewById(R.id.xEtPhNo1)).setText("04872345678");
		((TextView) reg.findViewById(R.id.xEtAddress)).setText("2 Temple Road");
		((TextView) reg.findViewById(R.id.xEtCity)).setText("Thrissur");
		pickDate(reg, dob);
	}

	private static void pickDate(RegistrationScreen reg, LocalDate d) {
		reg.findViewById(R.id.xRellayDob).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.xDatePicker)).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		dialog.findViewById(R.id.xBtnDone).performClick();
	}

	private static void changePassword(ChangePasswordScreen change, String current, String next) throws Exception {
		((TextView) change.findViewById(R.id.xEtCurrentPaswd)).setText(current);
		((TextView) change.findViewById(R.id.xEtNewPassword)).setText(next);
		((TextView) change.findViewById(R.id.xEtConfirmPaswd)).setText(next);
		change.findViewById(R.id.xBtnChangePaswd).performClick();
		TestServer.idle();
	}

	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Takes the Intent the activity started, checks its target class and builds that activity
		// from the same Intent so extras such as "Screen" reach it; if nothing was started, the
		// Intent is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	private static String dialogText(int id) {
		// Reads a TextView from the most recently shown dialog, so it must run right after the
		// action that opens that dialog.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
