package host;

import android.content.SharedPreferences;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import org.robolectric.RuntimeEnvironment;

/**
 * The steps the shop, pay, login-reward and exchange tests share: the buttons the player taps
 * (read from the windows' own fields), the saved progress and the floating texts.
 */
public abstract class ShopHost extends GameHost {
	/** The player's saved progress (libGDX Preferences "yo34"). */
	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("yo34", 0);
	}

	/** Taps the window's button held in the named field, then lets its press animation (0.2 s) run. */
	protected void press(Object wnd, String name) {
		tapImage((Actor) field(wnd, name));
		frames(15);
	}

	/** Taps the actor, or its first image when the actor's own centre is not on it (clips, menu buttons). */
	protected void tapImage(Actor a) {
		Vector2 p = centre(a);
		Actor hit = a.getStage().hit(p.x, p.y, true);
		if ((hit == null || !hit.isDescendantOf(a)) && a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				if (c.isVisible()) {
					tapImage(c);
					return;
				}
		tap(a);
	}

	protected static boolean shown(Actor wnd) {
		return wnd.getParent() != null;
	}

	/** Whether a floating text with this image is on the tip layer. */
	protected static boolean tipShows(String image) {
		for (Actor a : UIManager.getInstance().getTipLay().getChildren())
			if (a instanceof Sprite_m && image.equals(field(a, "_mPath")))
				return true;
		return false;
	}
}
