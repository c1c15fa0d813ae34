package ky.swimhistory;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Holds one Toast per Utils instance, created with the context of the first toast call.
 */
public class Utils
{
	private Toast toast = null;

	// network connection method
	protected boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)
		context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	// custom notification/warning method
	public void toast(Context context, String str, int color, int icon, int length)
	{
		// if singleton toast instance not null, then only give a new toast if the current one is not active
		if (toast != null)
		{
			// A window token means the previous toast is still on screen, so this message is
			// dropped, not queued.
			if (toast.getView().getWindowToken() != null)
				return;
		}
		else
			toast = new Toast(context);

		// if items are not included with method call, set to black color with long duration as default values
		color = color == 0 ? Color.BLACK : color;
		// Zero selects the defaults. Color 0 would be fully transparent. Toast.LENGTH_SHORT is
		// also 0, so it cannot be requested here and becomes LENGTH_LONG.
		length = length == 0 ? Toast.LENGTH_LONG : length;

		View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout, null);
		ImageView image = (ImageView) layout.findViewById(R.id.notificationL);
		// The same icon goes on both sides of the text.
		image.setImageResource(icon);
		image = (ImageView) layout.findViewById(R.id.notificationR);
		image.setImageResource(icon);

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(str);
		text.setTextColor(color);

		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(length);
		toast.setView(layout);

		toast.show();
	}
}
