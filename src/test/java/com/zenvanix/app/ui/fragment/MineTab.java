package com.zenvanix.app.ui.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.TokenInfo;
import com.zenvanix.app.data.model.UserInfo;
import com.zenvanix.app.utils.TokenCache;
import com.zenvanix.app.utils.UserInfoCache;

import org.robolectric.Robolectric;

/**
 * The account jobs start on the home screen's "mine" tab. Until HomeActivity joins the build,
 * Host shows MineFragment the way HomeActivity's tab 2 does: the fragment, alone, in an activity.
 */
public final class MineTab {
	private MineTab() {
	}

	/** Signs in through the cloud stand-in and keeps the user and token as SignInActivity does. */
	public static UserInfo signIn(String mobile, String password) {
		JsonObject login = new JsonObject();
		login.addProperty("username", mobile);
		login.addProperty("password", password);
		UserInfo user = DataRepository.getInstance().fetchUserInfo(login.toString()).blockingFirst();
		TokenInfo token = new TokenInfo();
		token.token = user.token;
		token.expire = user.expire;
		TokenCache.getInstance().saveToken(token);
		UserInfoCache.getInstance().saveUserInfo(user);
		return user;
	}

	/** The mine tab on screen. */
	public static Host open() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		TestSupport.idle();
		return host;
	}

	public static class Host extends AppCompatActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			setTheme(R.style.AppTheme);
			super.onCreate(savedInstanceState);
			FrameLayout content = new FrameLayout(this);
			content.setId(R.id.fragment_container);
			setContentView(content);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new MineFragment()).commitNow();
		}
	}
}
