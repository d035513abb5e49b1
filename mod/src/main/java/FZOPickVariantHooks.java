/*
 * Reads an int from the first item a shaped lamp adds to a list through its reflected
 * addHarvestContents method.
 */
import java.util.ArrayList;
import unnamed.ur;

public final class FZOPickVariantHooks {

	public static int lampMetadata(Object shapedLamp) {
		if (shapedLamp == null)
			return 0;
		try {
			ArrayList<Object> items = new ArrayList<Object>();
			shapedLamp.getClass().getMethod("addHarvestContents", ArrayList.class).invoke(shapedLamp, items);
			// A null lamp, an empty list or a non-ur first item all give 0.
			if (items.isEmpty() || !(items.get(0) instanceof ur))
				return 0;
			return ((ur) items.get(0)).j();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot identify shaped lamp", e);
		}
	}
}
