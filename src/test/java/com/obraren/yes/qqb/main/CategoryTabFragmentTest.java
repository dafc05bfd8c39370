/*
 * Tests for the category tab: its category button and its high-end and imported attribute buttons
 * each open a ProductsView limited to that category or attribute, and the category and attribute
 * button widgets show their names when built in code. Screens are reached through the launch, page
 * and open helpers of MainActivityTest.
 */
package com.obraren.yes.qqb.main;

import android.view.View;
import android.widget.TextView;

import com.obraren.yes.qqb.AppHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.product.ProductAttribute;
import com.obraren.yes.qqb.product.ProductsView;
import com.obraren.yes.qqb.widget.ProductAttributeButton;
import com.obraren.yes.qqb.widget.ProductCategoryButton;

import org.junit.Test;

import static com.obraren.yes.qqb.main.MainActivityTest.launch;
import static com.obraren.yes.qqb.main.MainActivityTest.open;
import static com.obraren.yes.qqb.main.MainActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CategoryTabFragmentTest extends AppHarness {

    @Test
    public void categoryAndAttributeButtonsOpenTheirProducts() {
        MainActivity main = launch();
        // Tab 1 is selected so the pager creates the category page, which page then returns.
        main.tabLayout.getTabAt(1).select();
        CategoryTabFragment tab = page(main, CategoryTabFragment.class);
        until("the categories", () -> shows(tab.buttonCategory3, "香氛"));
        ProductsView category = open(main, tab.buttonCategory3, ProductsView.class);
        until("category 3", () -> shows(category, "香氛") && shows(category, "木质香水") && shows(category, "香薰蜡烛"));
        // A product from another category must be absent, showing that the list is filtered.
        assertFalse(shows(category, "保湿面霜"));

        // The attribute button's title is read from its inner product_attribute_title view.
        assertEquals(string(R.string.highend), ((TextView) tab.buttonHighend.findViewById(R.id.product_attribute_title)).getText().toString());
        ProductsView highend = open(main, tab.buttonHighend, ProductsView.class);
        until("high-end products", () -> shows(highend, string(R.string.highend)) && shows(highend, "真丝睡衣"));
        assertFalse(shows(highend, "保湿面霜"));
        // Attribute lists show no tabs view.
        assertEquals(View.GONE, highend.findViewById(R.id.tabs).getVisibility());

        ProductsView imported = open(main, tab.buttonImport, ProductsView.class);
        until("imported products", () -> shows(imported, string(R.string.imported)) && shows(imported, "玻尿酸精华"));
        assertFalse(shows(imported, "真丝睡衣"));
    }

    @Test
    public void buttonsBuiltInCodeShowTheirNames() {
        MainActivity main = launch();
        // The button is built only once G.data holds category 3, because setProductCategory is
        // given that object directly.
        until("the categories", () -> G.data.getProductCategory(3) != null);
        ProductCategoryButton category = new ProductCategoryButton(main);
        category.setProductCategory(G.data.getProductCategory(3));
        assertEquals("香氛", ((TextView) category.findViewById(R.id.product_category_name)).getText().toString());
        ProductAttributeButton attribute = new ProductAttributeButton(main);
        // setContent takes the attribute, the title text and the icon resource; only the title is
        // checked.
        attribute.setContent(new ProductAttribute(ProductAttribute.Attribute.IMPORT), string(R.string.imported), R.drawable.imported);
        assertEquals(string(R.string.imported), ((TextView) attribute.findViewById(R.id.product_attribute_title)).getText().toString());
    }
}
