/*
 * Shows a list of TAAccommodation items as accommodations_row rows, each displaying only the
 * item's title, and reuses inflated rows through a holder stored in the row tag.
 */
package kr.zennotia.foodtravel.tourapi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import kr.zennotia.foodtravel.R;
import kr.zalmeren.foodtravel.tourapi.data.TAAccommodation;

public class TAAccommodationListAdapter extends ArrayAdapter<TAAccommodation> {
	
	private Context context;
	private List<TAAccommodation> accommodations;
	
	public TAAccommodationListAdapter(Context context
			,int textViewResourceId
			,List<TAAccommodation> accommodations) {
		
		// The same list is handed to ArrayAdapter, so getItem in getView reads the list whose size
		// getCount returns; the row layout comes from getView, not from textViewResourceId.
		super(context, textViewResourceId, accommodations);
		
		this.context = context;
		this.accommodations = accommodations;
	}
	
	@Override
	public int getCount() {
		return accommodations.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates the row and looks up the title view only when no recycled row is offered.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.accommodations_row, parent, false);

			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.Text_Title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final TAAccommodation accommodation = getItem(position);
		
		holder.title.setText(accommodation.getTitle());

		return convertView;
	}
	
	static class ViewHolder {
		TextView title;
	}

}
