/*
 * Feeds a list of Firm objects to an Android list view, one row per firm, filling a name line and
 * an address line. A row is inflated from item_firm_list only when no recycled view is passed in,
 * and its text is set again on every call, so reused rows show the current firm. On platforms
 * older than Honeycomb the Roboto font is applied to each row on every call.
 */
package ar.com.ralronia.sim.tracker.support.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ar.com.ralronia.sim.salesman.model.Firm;
import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.SimTracker;
import ar.com.ralronia.sim.tracker.support.util.FontUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.holoeverywhere.widget.TextView;

public class FirmListAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's own list object, not a copy.
	 */
	private List<Firm> mFirms = new ArrayList<Firm>();

	public FirmListAdapter(List<Firm> firms) {
		mFirms = firms;
	}

	@Override
	public int getCount() {
		return mFirms.size();
	}

	@Override
	public Object getItem(int index) {
		return mFirms.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so ids follow list order, not the firm.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Firm firm = (Firm) getItem(position);

		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) SimTracker
					.getInstance().getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_firm_list, parent, false);
		}

		// In Gingerbread or previous versions we set the Roboto font on the
		// view and their descendents.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			FontUtils.setRobotoFont(SimTracker.getInstance().getContext(),
					view);
		}

		TextView tvName = (TextView) view.findViewById(R.id.item_firm_name);
		tvName.setText(firm.getFirmName());

		TextView tvAddress = (TextView) view
				.findViewById(R.id.item_firm_address);
		// MessageFormat fills the firm_address_and_location pattern with the address as argument 0
		// and the location as argument 1.
		tvAddress.setText(MessageFormat.format(
				SimTracker.getInstance().getContext()
						.getString(R.string.firm_address_and_location),
				new String[] { firm.getAddress(), firm.getLocation() }));

		return view;
	}

}
