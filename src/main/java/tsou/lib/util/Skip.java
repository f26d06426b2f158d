/*
 * Starts MainListActivity or ContentActivity from the held Context, passing everything through
 * string-keyed Intent extras. A channel bean is unpacked into the list extras. Every per-type
 * content entry forwards to skipToContentActivity, which puts the bean itself into the intent, so
 * TsouBean must be a type Intent.putExtra accepts.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.ContentActivity;
import tsou.lib.activity.MainListActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;

/**
 * Opens the list and content screens.
 */
public class Skip {

	private Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	/** Opens a type's list of one channel; typeID is the list mode (TypeConstant.ID_*). */
	public void skipToListActivity(String type, String typeID, String chid, String title) {
		Intent intent = new Intent(mContext, MainListActivity.class);
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTypeID", typeID);
		intent.putExtra("ExtraChid", chid);
		intent.putExtra("ExtraTitle", title);
		// mContext should be an Activity: starting from another Context needs
		// FLAG_ACTIVITY_NEW_TASK, which this intent does not carry.
		mContext.startActivity(intent);
	}

	public void skipToListActivity(ChannelBean bean) {
		// The channel's own id becomes chid, so the list opens on that channel with its type, list
		// mode and title.
		skipToListActivity(bean.getType(), bean.getTypeid(), bean.getId(), bean.getTitle());
	}

	/** Opens the content of one item of the type. */
	public void skipToContentActivity(String type, String typeID, TsouBean bean) {
		Intent intent = new Intent(mContext, ContentActivity.class);
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTypeID", typeID);
		// The bean travels as a Serializable extra; BlogAdapterTest reads it back from ExtraBean
		// and casts it to its own bean class.
		intent.putExtra("ExtraBean", bean);
		mContext.startActivity(intent);
	}

	/**
	 * Each per-type entry passes on only type, typeID and bean, so they all open the same
	 * ContentActivity.
	 */
	public void skipToNewsContentActivity(String id, String type, String typeID, String title,
			TsouBean bean) {
		skipToContentActivity(type, typeID, bean);
	}

	public void skipToProductContentActivity(String chid, String type, String typeID,
			String title, TsouBean bean, TsouBean info) {
		skipToContentActivity(type, typeID, bean);
	}

	public void skipToCompanyContentActivity(String chid, String type, String typeID,
			String title, TsouBean bean, TsouBean info) {
		skipToContentActivity(type, typeID, bean);
	}

	public void skipToImageContentActivity(String chid, String type, String typeID,
			String title, TsouBean bean, TsouBean info) {
		skipToContentActivity(type, typeID, bean);
	}

	public void skipToBlogContentActivity(String id, String type, String typeID, String title,
			TsouBean bean, TsouBean info) {
		skipToContentActivity(type, typeID, bean);
	}

	public void skipToShowContentActivity(String id, String type, String typeID, String title,
			TsouBean bean, TsouBean info) {
		skipToContentActivity(type, typeID, bean);
	}
}
