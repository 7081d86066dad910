/*
 * Supplies the closed, loot-filled and empty chest images that BaseChestFragment draws; the chest
 * behaviour itself lives there.
 */
package com.melbedor.common.ui.fragment;

import com.melbedor.common.AppResources.ChestRes;

public class ChestFragment extends BaseChestFragment {

    @Override
    protected int getPrizeImageRes() {
        return ChestRes.chest_with_loot;
    }

    @Override
    protected int getEmptyImageRes() {
        return ChestRes.chest_empty;
    }

    @Override
    protected int getChestImageRes() {
        return ChestRes.chest_closed;
    }
}
