package app.data.source

/**
 * The wallet side of the data source repository, as AppState hands it to the payment screens and
 * the VIP reward workers; they call nothing on it through this type.
 */
interface WalletRepository
