/*
 * Round-trips MCPEItem and SubCategory through a Parcel and compares each result with the original
 * by equals. Each type is tried once with fields set and once with fields left null, so both
 * writing and reading must cope with null in every field.
 */
package com.melronor.minecraft;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;
import com.melronor.minecraft.dto.category.SubCategory;
import com.melronor.minecraft.dto.model.MCPEItem;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Items go to the preview in an intent, sub-categories to their pages in fragment arguments. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
  /**
   * Writes the value with its class name, rewinds to position zero so reading starts at the first
   * byte, and reads it with the value's own class loader. The finally block recycles the parcel
   * even if reading throws.
   */
  private static <T extends Parcelable> T parcelled(T value) {
    Parcel parcel = Parcel.obtain();
    try {
      parcel.writeParcelable(value, 0);
      parcel.setDataPosition(0);
      return parcel.readParcelable(value.getClass().getClassLoader());
    } finally {
      parcel.recycle();
    }
  }

  @Test
  public void itemsAndSubCategoriesComeBackFromAParcelWithTheirNulls() {
    MCPEItem full = new MCPEItem(7, new ArrayList<>(Arrays.asList("a.png", "b.png")), "Blue Fox",
        "2021-03-01", "1.16", 12, 3, "A fox", "http://x/fox.mcpack", ".mcpack", "fox");
    // Every field but the id is null, the image list included.
    MCPEItem sparse = new MCPEItem(8, null, null, null, null, null, null, null, null, null, null);
    assertEquals(full, parcelled(full));
    assertEquals(sparse, parcelled(sparse));
    // A negative id must come back as well as a positive one.
    assertEquals(new SubCategory(-1, "All"), parcelled(new SubCategory(-1, "All")));
    assertEquals(new SubCategory(null, null), parcelled(new SubCategory(null, null)));
  }
}
