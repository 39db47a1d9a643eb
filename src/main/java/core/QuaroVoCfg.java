package core;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game configuration: a JSON object read from a file in the app's assets.
 */
public class QuaroVoCfg {
	private static final String TAG = QuaroVoCfg.class.getSimpleName();
	private static QuaroVoCfg msQuaroVoCfg = null;
	private JSONObject mCfg = null;

	/**
	 * Created on first call; mCfg stays null until an Init succeeds.
	 */
	public static QuaroVoCfg SharedGameCfg() {
		if (msQuaroVoCfg == null) {
			msQuaroVoCfg = new QuaroVoCfg();
		}
		return msQuaroVoCfg;
	}

	private QuaroVoCfg() {
	}

	/**
	 * Returns false, and logs why, when the file is missing or is not a JSON object.
	 */
	public boolean Init(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Reads until -1, since one read may return fewer bytes than the file holds.
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			// mCfg is set only after a whole successful parse, so a failed Init keeps the previous
			// config.
			mCfg = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
			Log.i(TAG, "Init " + fileName + ": " + mCfg);
			return true;
		} catch (IOException | JSONException e) {
			Log.e(TAG, "Init " + fileName + " error:" + e.getMessage());
			return false;
		}
	}
}
