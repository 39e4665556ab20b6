package app.android.cloaked.features.datadeletion.removal

import app.android.cloaked.domain.entities.BrokerRemovalStatus

interface DataDeletionRemovalAction {
   fun onActionRequiredHelpClicked()
   fun foundOnBrokerInfoClicked()
   /**
    * The removal instructions are passed as a plain string, not the entity type.
    */
   fun showBrokerInstructions(familyName: String, instructions: String)
   fun onBrokerScanFilterChanged(status: BrokerRemovalStatus)
   fun onMarkAsDoneClicked(item: ActionRequiredListItemUiState)
}
