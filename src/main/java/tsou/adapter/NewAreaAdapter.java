/*
 * Lists area channels in the area popup, painting the checked row red and the rest black. A tap
 * clears the check on every row, checks the tapped one, stores its area in AppShareData.area,
 * copies its title into the given TextView and redraws the list.
 */
package tsou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tsou.activity.zunyijiaoyuwang.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;

/**
 * The rows of the area popup. A tap checks the row, makes its area the chosen one and shows its
 * title in the area bar.
 */
public class NewAreaAdapter extends TsouAdapter<ChannelBean> {

	/**
	 * The area bar outside the list, which shows the title of each tapped row.
	 */
	private TextView mAreaText;

	public NewAreaAdapter(Context context, List<ChannelBean> list, TextView areaText) {
		super(context, list);
		mAreaText = areaText;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.area_item, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.area_title);
		ChannelBean bean = mData.get(position);
		title.setText(bean.getTitle());
		title.setTextColor(bean.isIscheack() ? Color.RED : Color.BLACK);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing every row first keeps at most one row checked.
				for (ChannelBean item : mData) {
					item.setIscheack(false);
				}
				mData.get(position).setIscheack(true);
				AppShareData.area = mData.get(position).getArea();
				mAreaText.setText(mData.get(position).getTitle());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
