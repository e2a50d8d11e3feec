package cn.renrador.pen.service;

/**
 * One pen sample for the trail upload: position, width and speed.
 */
public class PointEntity {
    private float x;
    private float y;
    private float width;
    private float speed;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
