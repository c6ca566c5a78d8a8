// Stand-in for convenientbanner's page holder creator (com.bigkoo.convenientbanner.b.a, not served
// anywhere): b() creates a new page holder (a com.bigkoo.convenientbanner.b.b).
package com.bigkoo.convenientbanner.b;

public interface a {
  Object b();
}
