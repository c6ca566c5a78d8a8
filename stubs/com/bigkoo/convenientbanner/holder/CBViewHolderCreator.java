// Stand-in for convenientbanner's page holder creator (com.bigkoo.convenientbanner.holder.CBViewHolderCreator,
// not served anywhere): createHolder() creates a new page holder (a Holder).
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
  Object createHolder();
}
