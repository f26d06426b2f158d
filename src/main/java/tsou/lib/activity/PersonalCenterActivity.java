/*
 * Shows the member "personal center" screen. Each row is shown or hidden by build-time flags in
 * TsouConfig and by the app's APP_CID, and every click is routed through the single onClick. Most
 * rows open another activity. The logout row and onActivityResult both clear the shared login
 * state in AppShareData and then pick a re-login route. With a bottom tab bar, that route swaps
 * the current tab's content through TabManager; otherwise it starts LoadOrRegister and closes this
 * screen. The "ExtraHasBack" intent extra decides both whether the back button shows and which
 * re-login route is taken.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;

/**
 * 個人中心
 */
public class PersonalCenterActivity extends TsouProtocolActivity implements View.OnClickListener {
  /**
   * Row containers from R.layout.personal_center; this activity is the click listener for every
   * one of them.
   */
  private RelativeLayout mMaterialLayout, mOrderLayout, mCommentLayout,
      mShoppingLayout;
  private RelativeLayout mCollectLayout, mChangePasswordLayout, mLogoutLayout;
  private RelativeLayout mBookLayout ,mJifen,mYouhuiquan;
  /**
   * Reused by each onClick branch and by onActivityResult; it holds only the most recently built
   * intent.
   */
  private Intent intent;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.personal_center);

    initView();
  }

  private void initView() {
    mMainTitleView.setText(R.string.personal_center);
	// The APP_CID check runs after the default title is set, so for that CID the literal text
	// replaces the string resource.
	if (TsouConfig.APP_CID.equals("2363")) {
		mMainTitleView.setText("会员");
	}
    // Callers that push this screen onto a stack pass ExtraHasBack=true; as a tab page it is
    // absent and defaults to false, which hides the back button.
    if (getIntent().getBooleanExtra("ExtraHasBack", false))
      mMainLeftView.setVisibility(View.VISIBLE);
    else
      mMainLeftView.setVisibility(View.GONE);
    
    // For these CIDs the back button shows even when ExtraHasBack is false, overriding the line
    // above.
    if (TsouConfig.APP_CID.equals("1262") || TsouConfig.APP_CID.equals("1285") ) {
		mMainLeftView.setVisibility(View.VISIBLE);
	}

    mBookLayout = (RelativeLayout) findViewById(R.id.my_book);
    // The book row gets a listener only when it is shown.
    if (TsouConfig.HAS_BOOK) {
      mBookLayout.setVisibility(View.VISIBLE);
      mBookLayout.setOnClickListener(this);
    } else {
      mBookLayout.setVisibility(View.GONE);
    }

    mMaterialLayout = (RelativeLayout) findViewById(R.id.my_material);
    mShoppingLayout = (RelativeLayout) findViewById(R.id.my_shopping);
    mOrderLayout = (RelativeLayout) findViewById(R.id.my_order);
    mCommentLayout = (RelativeLayout) findViewById(R.id.my_message_comment);
    mCollectLayout = (RelativeLayout) findViewById(R.id.my_collect);
    mChangePasswordLayout = (RelativeLayout) findViewById(R.id.change_password);
    mLogoutLayout = (RelativeLayout) findViewById(R.id.my_logout);
    mJifen = (RelativeLayout) findViewById(R.id.jifen);
    mYouhuiquan = (RelativeLayout) findViewById(R.id.youhuiquan);
    
    // Points and coupon rows need combined Android/web login, and one CID is excluded even then.
    if( TsouConfig.LOGIN_ANDROID_AND_WEB && !TsouConfig.APP_CID.equals("2864"))
    {
	    mJifen.setVisibility(View.VISIBLE);
	    mYouhuiquan.setVisibility(View.VISIBLE);
    }
    else
    {
    	mJifen.setVisibility(View.GONE);
        mYouhuiquan.setVisibility(View.GONE);
    }

    mMaterialLayout.setOnClickListener(this);
    mCommentLayout.setOnClickListener(this);
    mCollectLayout.setOnClickListener(this);
    mChangePasswordLayout.setOnClickListener(this);
    mLogoutLayout.setOnClickListener(this);
    // These listeners are attached even when the rows are GONE; a GONE view takes no touches, so
    // they only fire when the rows are visible.
    mJifen.setOnClickListener(this);
    mYouhuiquan.setOnClickListener(this);
    // Shopping cart and order rows appear for shopping-category apps or the listed CIDs; otherwise
    // they stay hidden and get no listener.
    if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SHOPPING || TsouConfig.APP_CID.equals("2336") || TsouConfig.APP_CID.equals("2938")) {
      mShoppingLayout.setVisibility(View.VISIBLE);
      mShoppingLayout.setOnClickListener(this);
      mOrderLayout.setVisibility(View.VISIBLE);
      mOrderLayout.setOnClickListener(this);
    } else {
      mShoppingLayout.setVisibility(View.GONE);
      mOrderLayout.setVisibility(View.GONE);
      
      // This CID gets the same cart and order rows as the branch above, even though the category
      // check failed.
      if (TsouConfig.APP_CID.equals("1248")) {
          mShoppingLayout.setVisibility(View.VISIBLE);
          mShoppingLayout.setOnClickListener(this);
          mOrderLayout.setVisibility(View.VISIBLE);
          mOrderLayout.setOnClickListener(this);
        } 
    }

    // The share row is not hidden by any flag, so it is always clickable.
    findViewById(R.id.my_share).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
	// Built on every click but used only by the share branch.
	Skip skip = new Skip(PersonalCenterActivity.this);  
    if (v.getId() == R.id.my_material) {
      intent = new Intent(this, EditUserInfoActivity.class);
      intent.putExtra("ExtraTitle",
          getString(R.string.my_material));
      startActivity(intent);
    } else if (v.getId() == R.id.my_shopping) {
      intent = new Intent(mContext, MainShopcartActivity.class);
      intent.putExtra("ExtraHasBack", true);
      startActivity(intent);
    } else if (v.getId() == R.id.my_order) {
      intent = new Intent(mContext, MainOrderActivity.class);
      intent.putExtra("ExtraHasBack", true);
      startActivity(intent);
    } else if (v.getId() == R.id.my_message_comment) {
      intent = new Intent(this, MainCommentActivity.class);
      intent.putExtra("ExtraTitle", "我的评论");
      intent.putExtra("Extra", "person");
      startActivity(intent);
    } else if (v.getId() == R.id.change_password) {
      intent = new Intent(this, EditPasswordActivity.class);
      startActivity(intent);
    } else if (v.getId() == R.id.my_logout) {
      // Logout clears only userId; the password stays in AppShareData, unlike onActivityResult,
      // which clears both.
      AppShareData.userId = "";
      // For these CIDs the shared header avatar and user label held in StaticConstant are reset to
      // the logged-out look; those static views must already be set, or this dereference fails.
      if ( HelpClass.
    		  isEqual(TsouConfig.APP_CID, "1537", "1723", "1678", "1777", 
    				  "1839", "1843", "1868", "1891", "1897", "1972", "2213")
    		  ) {
		  StaticConstant.currentImageLogo.setImageResource(R.drawable.default_icon2);
		  StaticConstant.currentUser.setText("登录/注册"); 
	  }
      // The first matching case wins: one CID just closes the screen, one logs out of the Tencent
      // session, then come the tab and plain cases.
      if (TsouConfig.APP_CID.equals("1329")) {
          finish();
        } else if (TsouConfig.APP_CID.equals("205")) {
          StaticConstant.mTencent.logout(this);
      } else if (TsouConfig.HOME_HAS_BOTTOM_TAB && !getIntent().getBooleanExtra("ExtraHasBack", false)) {
    	  TabManager tm = TabManager.instance();
      	  final Intent loadReg = new Intent(PersonalCenterActivity.this, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS).
      			  											putExtra("DATA", PersonalCenterActivity.class);
      	  tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("item", loadReg));
      	  tm.startTabActivity(tm.getCurPosition());
        } else {
    	// Pushed-screen case: open the login screen with a back button and close this one, so back
    	// does not return to a logged-out center.
    	intent = new Intent(this, LoadOrRegister.class).putExtra("ExtraHasBack", true);   
        startActivity(intent);
    	
        finish();
      } 
    }  else if (v.getId() == R.id.my_collect) {
      intent = new Intent(this, MainCollectionActivity.class);
      intent.putExtra("ExtraTitle", getString(R.string.my_collect));
      startActivity(intent);
	} else if (v.getId() == R.id.my_share) {
		skip.skipToListActivity(TypeConstant.SHARE, TypeConstant.ID_0, "",
				getString(R.string.my_share));
	} else if (v.getId() == R.id.my_book) {
		intent = new Intent(this, MainBookActivity.class);
		intent.putExtra("ExtraTitle", getString(R.string.my_book));
		startActivity(intent);
	} else if (v.getId() == R.id.jifen) {
		 intent = new Intent(mContext, WebViewShow.class);
		 intent.putExtra("ExtraWebUrl", "http://modules.appserver.example/Score/Home.do");
		 intent.putExtra("ExtraTitle", "我的积分");
		 startActivity(intent);
	} else if (v.getId() == R.id.youhuiquan) {
		 intent = new Intent(mContext, WebViewShow.class);
		 intent.putExtra("ExtraWebUrl", "http://modules.appserver.example/Score/ScoresUserVoucherHistory.do?Action=list");
		 intent.putExtra("ExtraTitle", "我的优惠券");
		 startActivity(intent);
	}
  }

  /**
   * Runs for any returned result, whatever requestCode or resultCode, and always clears both
   * userId and passWord before re-routing.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    AppShareData.userId = "";
    AppShareData.passWord = "";

    if (TsouConfig.APP_CID.equals("1329")) {
      finish();
    } else if (TsouConfig.APP_CID.equals("205")) {
      StaticConstant.mTencent.logout(this);
    } 
    else if (TsouConfig.HOME_HAS_BOTTOM_TAB && !getIntent().getBooleanExtra("ExtraHasBack", false)) {
	  	  TabManager tm = TabManager.instance();
      	final Intent loadReg = new Intent(PersonalCenterActivity.this, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS).
      			  																		putExtra("DATA", PersonalCenterActivity.class);
    	  tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("item", loadReg));
    	  tm.startTabActivity(tm.getCurPosition());
    }
    else {

      // Unlike the logout path, the non-tab route tags LoadOrRegister with TASK_SPECIAL_PERSONAL
      // and changePassword=true.
      intent = new Intent(mContext, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL).putExtra("ExtraHasBack", true);
      intent.putExtra("changePassword", true);
      startActivity(intent);
      finish();
    } 
  }
}
