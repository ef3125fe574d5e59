/*
 * On creation, starts the materials list as the first child of this tab group, under the id
 * "MaterialsActivity".
 */
package com.zenmetia.imoulder;

import android.content.Intent;
import android.os.Bundle;

public class MaterialsTabGroupActivity extends TabGroupActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.startChildActivity("MaterialsActivity", new Intent(this, MaterialsActivity.class));
    }
}
