// Stand-in for Google Play services (stubs/, see README), not the real library.
package com.google.android.gms.plus.model.people;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PersonBuffer implements Iterable<Person> {
    private final List<Person> people;

    public PersonBuffer(List<Person> people) {
        this.people = new ArrayList<>(people);
    }

    public int getCount() {
        return people.size();
    }

    @Override
    public Iterator<Person> iterator() {
        return people.iterator();
    }

    public void close() {
        people.clear();
    }
}
