// Stand-in for Minecraft's Particle (the real one cannot be had here): a client particle that moves with gravity and friction, stops on blocks and dies of age.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

public abstract class Particle {
    protected final ClientLevel level;
    protected double xo, yo, zo;
    protected double x, y, z;
    protected double xd, yd, zd;
    protected boolean onGround;
    protected boolean hasPhysics = true;
    protected boolean removed;
    protected float rCol = 1f, gCol = 1f, bCol = 1f, alpha = 1f;
    protected int age;
    protected int lifetime;
    protected float gravity;
    protected float friction = 0.98f;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.lifetime = (int) (4.0f / (level.random.nextFloat() * 0.9f + 0.1f));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction;
        yd *= friction;
        zd *= friction;
        if (onGround) {
            xd *= 0.7;
            zd *= 0.7;
        }
    }

    /** Moves by the step; with physics a solid block below stops the fall. */
    public void move(double dx, double dy, double dz) {
        x += dx;
        z += dz;
        // Only a downward step is tested, and only for a non-air block at the new point, so
        // sideways and upward moves pass through blocks; Minecraft collides the particle's box
        // with block shapes on every axis.
        if (hasPhysics && dy < 0 && !level.getBlockState(BlockPos.containing(x, y + dy, z)).isAir()) {
            onGround = true;
            yd = 0;
        } else {
            y += dy;
            onGround = false;
        }
    }

    public void setColor(float r, float g, float b) {
        this.rCol = r;
        this.gCol = g;
        this.bCol = b;
    }

    protected void setAlpha(float alpha) { this.alpha = alpha; }
    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public abstract ParticleRenderType getRenderType();
}
