// Stand-in for the setters both picker builders share.
package com.bigkoo.pickerview.builder;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    protected final PickerOptions options = new PickerOptions();

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setTitleText(String title) {
        options.title = title;
        return self();
    }

    public B setTitleColor(int color) {
        options.titleColor = color;
        return self();
    }

    public B setSubmitColor(int color) {
        options.submitColor = color;
        return self();
    }

    public B setCancelColor(int color) {
        options.cancelColor = color;
        return self();
    }

    /** NumberPicker offers no public way to colour its divider, so the default one stays. */
    public B setDividerColor(int color) {
        return self();
    }

    public B setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return self();
    }
}
