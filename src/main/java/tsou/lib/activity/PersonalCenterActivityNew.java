/*
 * Shows a newer "me" screen whose sizes are laid out on a 750-unit-wide design and scaled to the
 * device width. initView sizes the header and button groups and wires every button to onClick. On
 * create, resume and restart, getUserLogo shows the user's real name and avatar. Both are cached
 * in AppShareData.uBean and AppShareData.userIcon, so the network is hit only when a cache is
 * null. Entering profile editing and logging out null those caches, which forces the next
 * getUserLogo to fetch again. Logout and onActivityResult reroute to LoadOrRegister, either inside
 * the current bottom tab or as a new screen that replaces this one.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;

/**
 * 個人中心
 */
public class PersonalCenterActivityNew extends TsouProtocolActivity
    implements View.OnClickListener {

  /**
   * Header and button-group containers whose pixel sizes are set in initView through setParams.
   */
  private RelativeLayout main_title;
  private LinearLayout btn_group1, btn_group2,btn_logout;
  /**
   * Individual menu buttons, all routed to onClick.
   */
  private LinearLayout btn_comment, btn_fav, btn_luck, btn_order, btn_book,
      btn_cart, btn_mypage, btn_password, btn_call;
  /**
   * Receives the user's real name in showName.
   */
  TextView personal_id;

  /**
   * Receives the avatar bitmap as its background in showIcon.
   */
  ImageView personal_icon;

  /**
   * Reused by the onClick branches and onActivityResult; the dial branch uses its own local
   * variable instead.
   */
  private Intent intent;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.personal_center_new);
    initView();

    mMainTitleView.setText("我的");

    // onResume also runs right after onCreate, so a fresh start calls getUserLogo twice; the
    // second call finds the caches filled by the first, if the first succeeded.
    getUserLogo(AppShareData.userId);

  }

  private void initView() {

    personal_icon = (ImageView) findViewById(R.id.personal_icon);
    // Sizes are in 750-wide design units: a 140×140 icon with a 34-unit top margin.
    setParams(personal_icon, 140, 140);
    setRLMargins(personal_icon, 34, 0, 0, 0);

    main_title = (RelativeLayout) findViewById(R.id.main_title);
    setParams(main_title, 750, 257);

    btn_logout = (LinearLayout) findViewById(R.id.btn_logout);
    setParams(btn_logout, 750, 101);
    
    btn_group1 = (LinearLayout) findViewById(R.id.btn_group1);
    setParams(btn_group1, 750, 229);
    btn_group2 = (LinearLayout) findViewById(R.id.btn_group2);
    setParams(btn_group2, 750, 604);
    personal_id = (TextView) findViewById(R.id.personal_id);

    btn_comment = (LinearLayout) findViewById(R.id.btn_comment);
    btn_fav = (LinearLayout) findViewById(R.id.btn_fav);
    btn_luck = (LinearLayout) findViewById(R.id.btn_luck);
    btn_order = (LinearLayout) findViewById(R.id.btn_order);
    btn_book = (LinearLayout) findViewById(R.id.btn_book);
    btn_cart = (LinearLayout) findViewById(R.id.btn_cart);
    btn_mypage = (LinearLayout) findViewById(R.id.btn_mypage);
    btn_password = (LinearLayout) findViewById(R.id.btn_password);
    btn_call = (LinearLayout) findViewById(R.id.btn_call);

    btn_comment.setOnClickListener(this);
    btn_fav.setOnClickListener(this);
    btn_luck.setOnClickListener(this);
    btn_order.setOnClickListener(this);
    btn_book.setOnClickListener(this);
    btn_cart.setOnClickListener(this);
    btn_mypage.setOnClickListener(this);
    btn_password.setOnClickListener(this);
    btn_call.setOnClickListener(this);
    btn_logout.setOnClickListener(this);

  }

  /**
   * Scales a design length to pixels in proportion to screen width, with integer division rounding
   * down. For example, with sWidth 1080 and length 140: 1080*140 = 151200, and 151200/750 = 201.
   */
  private int lengthConvert(int length) {
    return (StaticConstant.sWidth * length) / 750;
  }

  /**
   * Arguments are in top, bottom, left, right order. The view's parent must be a RelativeLayout,
   * or the cast throws ClassCastException.
   */
  private void setRLMargins(View v, int t, int b, int l, int r) {
    ((RelativeLayout.LayoutParams) v.getLayoutParams()).topMargin = lengthConvert(t);
    ((RelativeLayout.LayoutParams) v.getLayoutParams()).bottomMargin = lengthConvert(b);
    ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin = lengthConvert(l);
    ((RelativeLayout.LayoutParams) v.getLayoutParams()).rightMargin = lengthConvert(r);
  }

  /**
   * Values of 1 or less pass through unscaled, which keeps MATCH_PARENT (-1), WRAP_CONTENT (-2), 0
   * and 1 as they are.
   */
  private void setParams(View v, int w, int h) {
    ViewGroup.LayoutParams lParams = v.getLayoutParams();
    lParams.width = w > 1 ? lengthConvert(w) : w;
    lParams.height = h > 1 ? lengthConvert(h) : h;
    v.setLayoutParams(lParams);
  }

  @Override
  public void onClick(View v) {
    Skip skip = new Skip(PersonalCenterActivityNew.this);
    if (v.getId() == R.id.btn_mypage) {
      // Dropping the cached bean and icon before editing makes getUserLogo refetch in onResume or
      // onRestart, so edits show when the user comes back.
      AppShareData.userIcon = null;
      AppShareData.uBean = null;
      intent = new Intent(this, EditUserInfoActivity.class);
      intent.putExtra("ExtraTitle",
          getString(R.string.my_material));
      startActivity(intent);
    } else if (v.getId() == R.id.btn_cart) {
      intent = new Intent(mContext, MainShopcartActivity.class);
      intent.putExtra("ExtraHasBack", true);
      startActivity(intent);
    } else if (v.getId() == R.id.btn_order) {
      intent = new Intent(mContext, MainOrderActivity.class);
      intent.putExtra("ExtraHasBack", true);
      startActivity(intent);
    } else if (v.getId() == R.id.btn_comment) {
      intent = new Intent(this, MainCommentActivity.class);
      intent.putExtra("ExtraTitle", "我的评论");
      intent.putExtra("Extra", "person");
      startActivity(intent);
    } else if (v.getId() == R.id.btn_password) {
      intent = new Intent(this, EditPasswordActivity.class);
      startActivity(intent);
    } else if (v.getId() == R.id.btn_logout) {
        // Logout clears the id and both caches, so the next user's data is fetched instead of the
        // old user's being shown.
        AppShareData.userId = "";
        AppShareData.userIcon = null;
        AppShareData.uBean = null;
      // As a tab page, the tab's content is swapped for LoadOrRegister, carrying this class as
      // DATA, and restarted in place; otherwise the login screen is pushed and this one finishes.
      if (TsouConfig.HOME_HAS_BOTTOM_TAB && !getIntent().getBooleanExtra("ExtraHasBack", false)) {
     	  TabManager tm = TabManager.instance();
       	final Intent loadReg = new Intent(PersonalCenterActivityNew.this, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS).
       			  										putExtra("DATA", PersonalCenterActivityNew.class);
     	  tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("item", loadReg));
     	  tm.startTabActivity(tm.getCurPosition());
     }
       else {
        intent = new Intent(this, LoadOrRegister.class).putExtra("ExtraHasBack", true);
        startActivity(intent);
  	
          finish();
    }
	    
    } else if (v.getId() == R.id.btn_fav) {
      intent = new Intent(this, MainCollectionActivity.class);
      intent.putExtra("ExtraTitle", getString(R.string.my_collect));
      startActivity(intent);
    } else if (v.getId() == R.id.my_share) {
      skip.skipToListActivity(TypeConstant.SHARE, TypeConstant.ID_0, "",
          getString(R.string.my_share));
    } else if (v.getId() == R.id.btn_book) {
      intent = new Intent(this, MainBookActivity.class);
      intent.putExtra("ExtraTitle", getString(R.string.my_book));
      startActivity(intent);
    } else if (v.getId() == R.id.btn_luck) {
    	intent = new Intent(mContext, WebViewShow.class);
  		// Opens the points lottery page in the in-app web view.
  		intent.putExtra("ExtraWebUrl", "http://modules.appserver.example/Score/");
  		intent.putExtra("ExtraTitle", "积分抽奖");
  		startActivity(intent);
    } else if (v.getId() == R.id.btn_call) {
      // ACTION_DIAL only fills in the dialer for the user to confirm; it places no call and needs
      // no call permission.
      Intent intent = new Intent(Intent.ACTION_DIAL,
          Uri.parse("tel:" + "13000000000"));
      startActivity(intent);
    }
  }

  /**
   * Runs for any result, whatever the request or result code. It clears the id and password, then
   * reroutes as the logout does, but the non-tab route adds TASK_SPECIAL_PERSONAL and
   * changePassword=true.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    AppShareData.userId = "";
    AppShareData.passWord = "";

    if (TsouConfig.HOME_HAS_BOTTOM_TAB && !getIntent().getBooleanExtra("ExtraHasBack", false)) {
  	  TabManager tm = TabManager.instance();
    	final Intent loadReg = new Intent(PersonalCenterActivityNew.this, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS).
    			  																		putExtra("DATA", PersonalCenterActivityNew.class);
  	  tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("item", loadReg));
  	  tm.startTabActivity(tm.getCurPosition());
  }
    else {

      intent = new Intent(mContext, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL).putExtra("ExtraHasBack", true);
      intent.putExtra("changePassword", true);
      startActivity(intent);
      finish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    getUserLogo(AppShareData.userId);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    getUserLogo(AppShareData.userId);
  }

  private void getUserLogo(final String uid) {
    // The requests run in the background, one call after another; the views are set on the UI
    // thread.
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        // A cached bean skips the request. A failed or empty fetch leaves uBean null, so the next
        // call tries again.
        if (AppShareData.uBean == null) {
          try {
            String strData = Protocol.getInstance(PersonalCenterActivityNew.this)
                .getJsonData(mServersPort.User_Json(uid));
            // An empty body or an empty JSON array "[]" means no user data, so the name is left as
            // it is.
            if (!strData.isEmpty() && !strData.equals("[]")) {
              // The JSON object maps directly onto UserInfoBean; showName hands the UI update to
              // the main thread.
              AppShareData.uBean = new Gson().fromJson(strData, UserInfoBean.class);

              showName(AppShareData.uBean);
            }
          } catch (AppException e) {
            e.printStackTrace();
          }
        } else {
          showName(AppShareData.uBean);
        }
        // The avatar is fetched as Base64 text from User_Logo with the same uid.
        if (AppShareData.userIcon == null) {
          Bitmap bitmap = null;
          try {
            String url_head = NetworkConstant.sPortServe() + "User_Logo?id=";
            String img = Protocol.getInstance(PersonalCenterActivityNew.this).getJsonData(url_head + uid);
            if (img != null && !img.equals("")) {
              // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so bitmap
              // may stay null here.
              byte[] bitmapArray = Base64.decode(img, Base64.DEFAULT);
              bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                  bitmapArray.length);
            }
            // Storing a null bitmap leaves the cache empty, so the avatar is requested again on
            // the next call.
            AppShareData.userIcon = bitmap;

            showIcon(bitmap);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          showIcon(AppShareData.userIcon);
        }
        return null;
      }
    }.execute();
  }

  /**
   * Called from the background task; runOnUiThread moves the TextView update onto the main thread.
   */
  private void showName(final UserInfoBean user) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        personal_id.setText(user.getRealname());
      }
    });
  }

  /**
   * View.setBackground needs API 16, and the annotation silences the lint check for older targets.
   */
  @SuppressLint("NewApi")
  private void showIcon(final Bitmap bitmap) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          personal_icon.setBackground(new BitmapDrawable(bitmap));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

}
