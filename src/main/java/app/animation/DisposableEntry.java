package app.animation;

public final class DisposableEntry implements c0.L_2 {
    public final m0.w_2 map;
    public final Object key;
    public final EntryOwner owner;

    public DisposableEntry(m0.w_2 map, Object key, EntryOwner owner) {
        this.map = map;
        this.key = key;
        this.owner = owner;
    }

    @Override
    public final void a() {
        m0.w_2 map = this.map;
        Object key = this.key;
        map.remove(key);
        this.owner.entries.remove(key);
    }
}
