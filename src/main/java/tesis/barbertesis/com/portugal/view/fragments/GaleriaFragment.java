/*
 * Lists haircut styles as cards in a vertical RecyclerView. The list comes from the public static
 * listacortes, which must be filled before the view is created; the adapter receives that list,
 * the cortes_card layout and the host activity. Each onCreateView builds a new adapter and stores
 * it in the static pictureAdapterRecyclerView, replacing the earlier one.
 */
package tesis.barbertesis.com.portugal.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import tesis.barbertesis.com.portugal.Adapter.CortesAdapter;
import tesis.barbertesis.com.portugal.Entidades.Cortes;
import tesis.barbertesis.com.portugal.R;

public class GaleriaFragment extends Fragment {


    public static ArrayList<Cortes> listacortes;
    public static CortesAdapter pictureAdapterRecyclerView;
    public static Boolean eliminar = false;
    public GaleriaFragment() {
    }

    @Override   // establecer view dentro del fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_galeria, container, false);

        RecyclerView picturesRecycler = view.findViewById(R.id.cortesRecicler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        picturesRecycler.setLayoutManager(linearLayoutManager);
        pictureAdapterRecyclerView = new CortesAdapter(listacortes, R.layout.cortes_card, getActivity());
        picturesRecycler.setAdapter(pictureAdapterRecyclerView);

        return view;
    }
}
