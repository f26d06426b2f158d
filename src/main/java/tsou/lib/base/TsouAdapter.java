/*
 * Base adapter that holds a list of beans plus the type and list mode set by setType; subclasses
 * build the rows. The given list is used directly, not copied, and positions double as item ids.
 */
package tsou.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over beans of one content type (mType) shown in one list mode (mTypeID).
 */
public abstract class TsouAdapter<T> extends BaseAdapter implements View.OnClickListener {

	protected Context mContext;
	protected List<T> mData;
	protected String mType;
	protected String mTypeID;

	public TsouAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public TsouAdapter(Context context, List<T> list) {
		mContext = context;
		mData = list;
	}

	public TsouAdapter<T> setType(String type, String typeID) {
		mType = type;
		mTypeID = typeID;
		return this;
	}

	/** Appends a loaded page. */
	public void addData(List<T> list) {
		// Pages pile up in load order; nothing here clears them or removes duplicates.
		mData.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Does nothing by default; subclasses that register the adapter as a click listener override
	 * it.
	 */
	@Override
	public void onClick(View v) {
	}
}
