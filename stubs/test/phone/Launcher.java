/*
 * The start, a stand-in for the phone's launcher (run with -Dtest=Launcher, see the README): under
 * Robolectric it launches AppActivity as the phone does, then plays the game's native side from the
 * file named by -Dcalls, one call a line. "Class.member arg..." calls a public static member of
 * com.fentavik.Fentavik or Base, or a member of Fad on Base.ad; an int parameter takes a number,
 * an Activity parameter the running activity, any other a word. A Handler member gets the message
 * that its word names. "ok" or "cancel" presses that button of the latest dialog. After each line
 * it runs the main looper until idle and prints what came back: a return value, a new dialog's
 * title and message, a new toast, the banner's change, the end of the process; the native stand-in
 * prints what it received.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fentavik.Base;
import com.fentavik.Fad;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		String calls = System.getProperty("calls");
		if (calls == null)
			return;
		for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
			if (line.isBlank())
				continue;
			System.out.println("> " + line);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			Toast toast = ShadowToast.getLatestToast();
			int visibility = banner.getVisibility();
			Set<Thread> threads = Thread.getAllStackTraces().keySet();
			try {
				Object result = call(activity, line.trim().split("\\s+"));
				if (result != null)
					System.out.println("= " + result);
			} catch (InvocationTargetException e) {
				System.out.println("! " + e.getCause());
			}
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (!threads.contains(thread))
					thread.join(10000);
			}
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			if (shown != dialog)
				System.out.println("dialog: " + shadowOf(shown).getTitle() + " / " + shadowOf(shown).getMessage());
			if (ShadowToast.getLatestToast() != toast)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			if (banner.getVisibility() != visibility)
				System.out.println("banner: " + (banner.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
			if (ShadowProcess.wasKilled(Process.myPid())) {
				System.out.println("process ended");
				return;
			}
		}
	}

	private static Object call(Activity activity, String[] words) throws Exception {
		if (words[0].equals("ok") || words[0].equals("cancel")) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(words[0].equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			return null;
		}
		String[] name = words[0].split("\\.");
		Class<?> type = Class.forName("com.fentavik." + name[0]);
		Object target = type == Fad.class ? Base.ad : null;
		for (Field field : type.getFields()) {
			if (field.getName().equals(name[1]) && field.get(target) instanceof Handler)
				return ((Handler) field.get(target)).sendEmptyMessage(Integer.parseInt(words[1])) ? null : "not sent";
		}
		for (Method method : type.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(name[1]) || types.length != words.length - 1)
				continue;
			Object[] args = new Object[types.length];
			for (int i = 0; i < args.length; i++)
				args[i] = types[i] == int.class ? Integer.valueOf(words[i + 1]) : Activity.class.isAssignableFrom(types[i]) ? activity : words[i + 1];
			return method.invoke(target, args);
		}
		throw new NoSuchMethodException(words[0]);
	}
}
