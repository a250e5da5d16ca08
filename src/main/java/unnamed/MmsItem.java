/*
 * Thin subclass of the library's MmsEntity that adds no fields or behavior.
 */
package unnamed;

import com.tencent.tmsecure.entity.MmsEntity;

public final class MmsItem extends MmsEntity {
	public MmsItem() {
		super();
	}
}
