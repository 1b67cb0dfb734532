// Stand-in for NewbieGuide: a highlighted area of a guide page and its shape.
package com.app.hubert.guide.model;

public interface HighLight {
    enum Shape {
        CIRCLE, RECTANGLE
    }
}
