package host;

import com.Velnenor.plugins.UI.UIManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import org.junit.Test;

public class DisplayExplore extends GameHost {
	@Test
	public void go() throws Exception {
		launchToWorld();
		play(2000);
		System.out.println(screen());
		Group cap = UIManager.getInstance().getCapLay();
		Actor lr = cap.getChildren().peek();
		Actor close = ((Group) lr).findActor("btnClose");
		System.out.println("close " + close + " " + (close == null ? "" : close.getWidth()));
		if (close != null) tap(close);
		play(1000);
		System.out.println(screen());
		Actor tile = UIManager.getInstance().getBgLay().findActor("1");
		System.out.println("tile " + tile);
		com.badlogic.gdx.math.Vector2 v = tile.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(tile.getWidth() * 0.5f, tile.getHeight() * 0.5f));
		Actor hit = tile.getStage().hit(v.x, v.y, true);
		System.out.println("at " + v + " hit " + hit + " parent " + (hit == null ? null : hit.getParent()) + " w " + tile.getWidth() + " tili " + com.velnenor.zsxxl.GameValue.TILI + " touchable " + tile.getParent().getTouchable()+ " " + tile.getParent().getParent().getTouchable());
		if (tile != null) tap(tile);
		play(100);
		System.out.println(screen() + " tip " + UIManager.getInstance().getTipLay().getChildren());
		play(1500);
		System.out.println(screen());
		Group top = UIManager.getInstance().getTopLay();
		Actor start = top.getChildren().size > 0 ? ((Group) top.getChildren().peek()).getChildren().get(2) : null;
		System.out.println("start " + start);
		if (start != null) tap(start);
		play(5000);
		System.out.println(screen());
		com.velnenor.zsxxl.fight.GameFight gf = UIManager.getInstance().getBgLay().findActor("x") ;
		for (int i = 0; i < 30; i++) { touch(38 + 77 * (i % 7) + 10, 132 + 77 * (i / 7 % 7) + 10); play(300); }
		play(3000);
		System.out.println(screen());
		play(60000);
		System.out.println(screen());
	}
}
