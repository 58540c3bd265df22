/*
 * Stand-in for ConvenientBanner's holder.CBViewHolderCreator (com.bigkoo.convenientbanner):
 * gives a new Holder for each banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
